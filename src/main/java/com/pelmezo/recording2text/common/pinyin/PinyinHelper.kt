package com.pelmezo.recording2text.common.pinyin

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.PinyinHelper as Pinyin4j

/**
 * Chinese characters to Hanyu Pinyin (through pinyin4j): the plain spelling for sorting, and every
 * reading of a character for choosing the pronunciation of a polyphonic one.
 */
object PinyinHelper {

    private val plainFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }
    private val numberFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
        vCharType = HanyuPinyinVCharType.WITH_V
    }
    private val markFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_MARK
        vCharType = HanyuPinyinVCharType.WITH_U_UNICODE
    }

    /** Each Chinese character becomes its first reading without tone ("中文" gives "zhongwen"); other characters stay. */
    @JvmStatic
    fun toPinyin(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            val readings = Pinyin4j.toHanyuPinyinStringArray(c, plainFormat)
            sb.append(if (readings.isNullOrEmpty()) c.toString() else readings[0])
        }
        return sb.toString()
    }

    /**
     * The distinct readings of [c] as (tone-marked, tone-numbered) pairs, e.g. 长 gives
     * ("cháng", "chang2") and ("zhǎng", "zhang3"); empty for a character that is not Chinese.
     */
    @JvmStatic
    fun readings(c: Char): List<Pair<String, String>> {
        val numbers = Pinyin4j.toHanyuPinyinStringArray(c, numberFormat) ?: return emptyList()
        val marks = Pinyin4j.toHanyuPinyinStringArray(c, markFormat) ?: return emptyList()
        return marks.zip(numbers).distinctBy { it.second }
    }

    /** True for a character with more than one reading. */
    @JvmStatic
    fun isPolyphonic(c: Char): Boolean = readings(c).size > 1
}
