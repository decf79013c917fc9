/*
 * Persists the recorder prompt font size and keeps a mutable current level shared by the size and
 * spacing lookups. setFontSizeLevel, findLevel and getFontSpacingByLevel all overwrite that level.
 * getFontSpacing therefore returns the spacing for whichever of them ran last. The stored default
 * 15 matches index 2, which gives spacing 27.
 */
package com.pelmezo.recording2text.settings.fontsize

import android.content.Context
import com.pelmezo.recording2text.util.Logger

class RecorderFontSizeStore(context: Context) : TextPrefsBase(context) {

    private val fontSizeKey = "recorderPrompt.fontSize"
    private val fontSpacings = intArrayOf(21, 23, 27, 31, 35)

    private val fontSizes = floatArrayOf(12f, 13f, 15f, 17f, 21f)
    private var level = 1

    fun getFontSize(): Float {
        return getPreferences().getFloat(fontSizeKey, 15f)
    }

    /**
     * A level of 5 or more becomes level 2 and size 15. A negative level throws.
     */
    fun setFontSizeLevel(lv: Int): Float {
        level = if (lv < fontSizes.size) {
            lv
        } else {
            2
        }
        return fontSizes[level]
    }

    fun findLevel(size: Float): Int {
        for (i in fontSizes.indices) {
            if (fontSizes[i] == size) {
                level = i
                return level
            }
        }
        level = fontSizes.size / 2
        return level
    }

    /**
     * Stores lv even when it is out of range, so later getFontSpacing calls keep returning the
     * fallback 27.
     */
    fun getFontSpacingByLevel(lv: Int): Int {
        level = lv
        Logger.logWtf("", "getFontSpacingByLevel $lv")
        return if (level < fontSpacings.size) {
            fontSpacings[level]
        } else {
            fontSpacings[2]
        }

    }

    fun getFontSpacing(): Int {
        return getFontSpacingByLevel(level)
    }

    fun saveFontSize(size: Float) {
        getPreferences().edit().putFloat(fontSizeKey, size).apply()
    }
}
