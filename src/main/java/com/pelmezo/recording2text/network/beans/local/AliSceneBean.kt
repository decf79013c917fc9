package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep

/** A recognition scene (general, meeting, ...) with its language groups; titleId names its title. */
@Keep
class AliSceneBean(
    var titleId: String = "",
    var list: MutableList<AliLanguageCategoryBean> = ArrayList()
)
