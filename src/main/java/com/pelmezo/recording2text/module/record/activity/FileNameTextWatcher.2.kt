package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class FileNameTextWatcher(private val activity: AudioCompressionActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Calling setText on the edit box runs this watcher again with the new text, so each pass sees
     * already-trimmed or cleaned input.
     */
    override fun afterTextChanged(s: Editable) {
        var newText = s.toString()
        val originalLength = s.length

        // 如果名称改变了，更新文本框
        if (originalLength > activity.mBinding.includedBinder.fileNameEdit.text.toString().trim { it <= ' ' }.length) {
            newText =
                activity.mBinding.includedBinder.fileNameEdit.text.toString().trim { it <= ' ' }
            activity.mBinding.includedBinder.fileNameEdit.setText(newText)
        }

        // Empty text skips validation and goes straight to setOutputName.
        if (newText.isNotEmpty() && FileNameUtils.hasInvalidChars(newText)) {
            // 显示Toast通知用户文件名包含的非法字符
            HdToastManager.toastResMessage(R.string.edit_illegal_character)

            // 移除非法字符
            newText = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)").matcher(newText).replaceAll("")
            // The cursor is read before setText moves it, then restored one place earlier if that
            // still fits the shortened text.
            val cursorPosition = activity.mBinding.includedBinder.fileNameEdit.selectionStart
            activity.mBinding.includedBinder.fileNameEdit.setText(newText)

            // 恢复光标位置
            if (cursorPosition - 1 in 0..newText.length) {
                activity.mBinding.includedBinder.fileNameEdit.setSelection(cursorPosition - 1)
            }
        } else {
            // 更新输出文件名
            activity.setOutputName(activity.mBinding.includedBinder.fileNameEdit.text.toString())
        }
    }
}
