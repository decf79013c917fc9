package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep

/**
 * One recognition language of a scene: textId names its string resource, language is the code
 * sent to the engine, appKey the engine model; isTx picks the Tencent engine over the Alibaba one.
 */
@Keep
class AliLanguageBean(
    var textId: String = "",
    var language: String = "",
    var appKey: String = "",
    var isTx: Boolean = false,
    var isSelected: Boolean = false
) : Cloneable {
    public override fun clone(): AliLanguageBean =
        AliLanguageBean(textId, language, appKey, isTx, isSelected)

    override fun toString(): String = "AliLanguageBean(textId=$textId, language=$language, isTx=$isTx)"
}
