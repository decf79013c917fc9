package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep

/** A group of languages inside a scene (for example the dialects); textId names its title. */
@Keep
class AliLanguageCategoryBean(
    var textId: String = "",
    var list: MutableList<AliLanguageBean> = ArrayList()
)
