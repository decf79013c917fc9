package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.view.pickview.PickerViewData

/** A recognition scene (general, meeting, ...) with its language groups; titleId names its title. */
@Keep
class AliSceneBean(
    var titleId: String = "",
    var list: MutableList<AliLanguageCategoryBean> = ArrayList()
) : PickerViewData {
    /** The language picker's first wheel shows the string that titleId names. */
    override fun getPickerViewText(): String = ResourceUtils.getAppStringByName(titleId) ?: titleId
}
