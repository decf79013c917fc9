/*
 * Checks PinyinHelper's conversion of text to pinyin, its per-character readings, and the syntax
 * check CustomPinyinDialog.isValid applies to a typed reading. Every call is to a static helper,
 * so the tests share no state and need no call order.
 */
package com.pelmezo.recording2text.common.pinyin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.pelmezo.recording2text.view.dialog.CustomPinyinDialog

/** Pinyin for the language index and the polyphonic-character choice. */
class PinyinHelperTest {

    @Test
    fun spellsChineseAndKeepsOtherCharacters() {
        // Chinese characters become lowercase syllables without tones or spaces, while Latin text
        // passes through with its case kept.
        assertEquals("zhongwen", PinyinHelper.toPinyin("中文"))
        assertEquals("English", PinyinHelper.toPinyin("English"))
    }

    @Test
    fun listsEachReadingOfAPolyphonicCharacterWithItsToneNumber() {
        // readings yields pairs, and only their second element, the tone-numbered spelling, is
        // checked; containsAll still passes if further readings exist.
        val readings = PinyinHelper.readings('长').map { it.second }
        assertTrue(readings.containsAll(listOf("chang2", "zhang3")))
        assertTrue(PinyinHelper.isPolyphonic('长'))
        assertFalse(PinyinHelper.isPolyphonic('我'))
        assertTrue(PinyinHelper.readings('a').isEmpty())
    }

    @Test
    fun customReadingNeedsLettersAndAToneDigit() {
        assertTrue(CustomPinyinDialog.isValid("hao3"))
        assertTrue(CustomPinyinDialog.isValid("lv4"))
        // A reading is rejected if it has no tone digit, has a digit outside what the check
        // allows, or is made of non-Latin characters.
        assertFalse(CustomPinyinDialog.isValid("hao"))
        assertFalse(CustomPinyinDialog.isValid("hao6"))
        assertFalse(CustomPinyinDialog.isValid("好3"))
    }
}
