/*
 * Single-method callback through which a caller is handed the chosen EnRecognizeLanguage.
 */
package com.pelmezo.recording2text.ui.common.listener

import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage

interface OnLanguageSelectedListener {
    fun onLanguageSelected(language: EnRecognizeLanguage)
}
