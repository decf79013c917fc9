/*
 * Reports a voice-translation button click labelled with the source and target language names
 * joined by a hyphen.
 */
package com.pelmezo.recording2text.tracking2

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.view.dialog.country.LanguageCountryHelper

/**
 * 上报语音翻译的按钮点击，携带源语言与目标语言名称
 * @param sourceLanguage 源语言代码
 * @param destLanguage 目标语言代码
 */
fun Context.trackTranslation(sourceLanguage: String, destLanguage: String, hdName: Int) {
    val convert = LanguageCountryHelper()
    // Each code goes through LanguageCountryHelper to a name resource, which is resolved in the
    // context's locale; for example, "English" and "French" become "English-French".
    val sourceName = getString(convert.getLanguageNameResId(convert.fromLanguageCode(sourceLanguage)))
    val destName = getString(convert.getLanguageNameResId(convert.fromLanguageCode(destLanguage)))

    // If either resolved name is empty, no event is sent.
    if (sourceName.isNotEmpty() && destName.isNotEmpty()) {
        val langPair = "$sourceName-$destName"
        trackHdEventButtonClick(
            this,
            getString(R.string.statistic_voice_translate),
            langPair,
            getString(hdName)
        )
    }
}
