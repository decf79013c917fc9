/*
 * Pairs a language code string with an integer core tag in one value.
 */
package com.pelmezo.recording2text.view.dialog.country

data class FastTranslateArg(val languageCode: String, val coreTag: Int)
