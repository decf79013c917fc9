package com.pelmezo.recording2text.view.edittext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.pelmezo.recording2text.data.items.FileExtra

/**
 * The edit box of the text-to-speech screen (activity_text_to_voice layout). Besides the text it keeps the
 * extras written into it (pauses such as "[1s]", sound effects, readings): they are literal text in the box,
 * and the screen leaves them out of the word count and turns them into speech tags.
 */
class SelectionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** The extras written into the text. */
    val mFileExtraList = HashSet<FileExtra>()

    /** The selected text ("" when nothing is selected). */
    val selectionText: String
        get() {
            val content = text ?: return ""
            val start = minOf(selectionStart, selectionEnd)
            val end = maxOf(selectionStart, selectionEnd)
            return if (start < 0 || end > content.length) "" else content.substring(start, end)
        }

    fun addFileExtra(extra: FileExtra) {
        mFileExtraList.add(extra)
    }

    fun setFileExtras(extras: Collection<FileExtra>) {
        mFileExtraList.clear()
        mFileExtraList.addAll(extras)
    }
}
