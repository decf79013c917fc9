/*
 * Pairs a translate menu entry with a TranslateItem, using data-class value equality.
 */
package com.pelmezo.recording2text.data.ui

import com.pelmezo.recording2text.data.enums.EnTranslateMenu
import com.pelmezo.recording2text.file.viewholder.TranslateItem

data class TranslateMenuItem(val menu: EnTranslateMenu, val item: TranslateItem)
