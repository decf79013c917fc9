/*
 * Stores the display text size as a float in shared preferences and maps sizes to five levels (13,
 * 14, 16, 18, 22) with localized names. Sizes not in the table map to the middle level. For
 * example, the default 15 gives index 5 / 2 = 2, which is shown as level three and as 16 when
 * turned back into a size.
 */
package com.pelmezo.recording2text.settings.fontsize

import android.content.Context
import com.pelmezo.recording2text.R

class DisplayTextSizeStore(context: Context) : TextPrefsBase(context) {
    fun getDisplayTextSize(): Float {
        return getPreferences().getFloat(displaySizeKey, 15f)
    }

    fun setDisplayTextSize(size: Float) {
        getPreferences().edit().putFloat(displaySizeKey, size).apply()
    }

    fun getLevelNameForSize(context: Context, size: Float): String {
        return getLevelName(context, getLevelIndex(size))
    }

    /**
     * A level of 5 or more falls back to 16. A negative level throws an index exception.
     */
    fun getTextSizeByLevel(level: Int): Float {
        return if (level < sizeLevels.size){
            sizeLevels[level]
        }else{
            sizeLevels[2]
        }
    }

    /**
     * Accepts only levels 0 to 4; any other value throws.
     */
    fun getLevelName(context: Context, level: Int): String {
        return when (level) {
            0 -> context.getString(R.string.font_level_1)
            1 -> context.getString(R.string.font_level_2)
            2 -> context.getString(R.string.font_level_3)
            3 -> context.getString(R.string.font_level_4)
            4 -> context.getString(R.string.font_level_5)
            else -> throw Exception("未知大小字体等级，请注意")
        }
    }

    /**
     * Uses exact float equality, so 15.9f does not match 16f.
     */
    fun getLevelIndex(size: Float): Int {
        for (i in sizeLevels.indices) {
            if (sizeLevels[i] == size) {
                return i
            }
        }
        return sizeLevels.size / 2
    }

    private val displaySizeKey = "DISPLAY_TEXT_SIZE"
    private val sizeLevels = floatArrayOf(13f, 14f, 16f, 18f, 22f)

}
