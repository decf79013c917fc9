package com.pelmezo.recording2text.module.record.activity

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.common.pinyin.PinyinHelper
import com.pelmezo.recording2text.data.items.FileExtra

/**
 * 设置多音字: marks each polyphonic character of the text-to-speech text as a link; tapping one
 * offers its readings, and the chosen one is written after the character as a "[=hao3]" tag (the
 * form the synthesis request turns into a phoneme), once or for every same character.
 */
class PolyphonicViewModel : HdBaseViewModel() {

    val resultText = MutableLiveData<CharSequence>()
    val pinyinChoice = MutableLiveData<SelectPinyin>()
    val extraList = HashSet<FileExtra>()
    var cursor = 0
        private set

    fun processText(text: String, extras: Set<FileExtra>) {
        extraList.addAll(extras)
        resultText.value = markPolyphonic(text)
    }

    /**
     * Writes "[=numberPy]" after the chosen character (replacing a tag already there); with
     * replaceAll, after every untagged occurrence of that character too.
     */
    fun replacePinyin(text: String, editTextCursor: Int, choice: SelectPinyin, numberPy: String) {
        val tag = "[=$numberPy]"
        val sb = StringBuilder(text)
        val targets = if (choice.replaceAll) {
            Regex(Regex.escape(choice.hanzi)).findAll(text).map { it.range.first }.toList()
        } else {
            listOf(choice.startIndex)
        }
        var shift = 0
        for (index in targets) {
            val at = index + shift + choice.hanzi.length
            val old = TAG.matchAt(sb, at)?.value
            if (old != null) sb.delete(at, at + old.length)
            sb.insert(at, tag)
            shift += tag.length - (old?.length ?: 0)
            if (index == choice.startIndex) cursor = at + tag.length
        }
        extraList.removeAll { it.original == choice.hanzi && (choice.replaceAll || it.startIndex == choice.startIndex) }
        extraList.add(FileExtra(tag, choice.hanzi, "", choice.startIndex))
        if (cursor == 0) cursor = editTextCursor
        resultText.value = markPolyphonic(sb.toString())
    }

    private fun markPolyphonic(text: String): CharSequence {
        val sb = SpannableStringBuilder(text)
        var i = 0
        while (i < text.length) {
            val tag = TAG.matchAt(text, i)
            if (tag != null) {
                i += tag.value.length
                continue
            }
            val readings = PinyinHelper.readings(text[i])
            if (readings.size > 1) {
                val pinyin = ArrayList(readings.map { Pinyin(it.first, it.second) })
                val existing = TAG.matchAt(text, i + 1)?.value
                val choice = SelectPinyin(i, text[i].toString(), existing ?: "", pinyin, false)
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        pinyinChoice.value = choice
                    }
                }, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i++
        }
        return sb
    }

    private companion object {
        val TAG = Regex("\\[=[a-z]{1,6}[1-5]\\]")
    }
}
