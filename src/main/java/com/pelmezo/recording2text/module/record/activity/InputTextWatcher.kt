/*
 * Cleans the file-name field as the user types: surrounding whitespace is trimmed and written
 * back, reserved names and forbidden characters are removed with a toast, and otherwise the text
 * becomes the activity's audio name.
 */
package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class InputTextWatcher(private val activity: AudioSpeedToneChangeActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        var temp = s.toString()
        val tempLength = s.length
        val editText = activity.mBinding.controlBar.inputText.text.toString().trim { it <= ' ' }
        // 输入内容含首尾空白时，写回去掉空白后的名称
        if (tempLength > editText.length){
            temp = activity.mBinding.controlBar.inputText.text.toString().trim { it <= ' ' }.also {
                // setText fires this watcher again with the trimmed text; that nested call finds
                // no padding, so the recursion stops there.
                activity.mBinding.controlBar.inputText.setText(it)
            }
        }
        if (temp.isNotEmpty() && FileNameUtils.hasInvalidChars(temp)) {
            HdToastManager.showResMessage(R.string.invalid_char_filename)
            //光标不会自动移动到后面去
            val index = activity.mBinding.controlBar.inputText.selectionStart
            // Removes a reserved name only when it is the whole string, such as CON or COM1, and
            // every run of control characters or listed symbols, e.g. "a:b" becomes "ab".
            val pattern = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
            val matcher = pattern.matcher(temp)
            val str = matcher.replaceAll("") //将非法字符移除
            activity.mBinding.controlBar.inputText.setText(str)
            val length = str.length
            // Steps the cursor back one, e.g. typing * at 3 leaves it at 4, which is reset to 3;
            // skipped if that is past the new length.
            if (index - 1 >= 0) {
                if (index - 1 <= length) {
                    activity.mBinding.controlBar.inputText.setSelection(index - 1)
                }
            }
        } else {
            activity.audioName = activity.mBinding.controlBar.inputText.text.toString()
        }
    }
}
