package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

/**
 * 编辑器标题框文本监听：去除两端空白、非法字符处理与标题刷新。
 */
internal class FileNameTextWatcher(
    private val activity: AudioEditorActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        var input = s.toString()
        val originalLength = s.length
        // Characters at or below a space (spaces and control characters) are stripped from both
        // ends, read from the edit box rather than from s.
        val trimmed = activity.mBinding.controls.editTitleText.text.toString().trim { it <= ' ' }
        if (originalLength > trimmed.length) {
            // setText re-enters this watcher; the nested pass finds nothing to trim, so it stops
            // there.
            activity.mBinding.controls.editTitleText.setText(activity.mBinding.controls.editTitleText.text.toString().trim { it <= ' ' })
            input = trimmed
        }
        if (input.isNotEmpty() && FileNameUtils.hasInvalidChars(input)) {
            HdToastManager.showResMessage(R.string.lx_edit_toast_invalid_title)
            val cursor = activity.mBinding.controls.editTitleText.selectionStart
            // 去掉系统保留文件名以及文件名中不允许出现的字符
            val filtered = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                .matcher(input).replaceAll("")
            // This setText also re-enters the watcher, which updates the title, so this pass
            // returns without doing so.
            activity.mBinding.controls.editTitleText.setText(filtered)
            val newLen = filtered.length
            // The cursor moves back one place, e.g. "a:b" with cursor 3 becomes "ab" with cursor
            // 2; out-of-range positions are skipped because setSelection would throw.
            if (cursor - 1 in 0..newLen) activity.mBinding.controls.editTitleText.setSelection(cursor - 1)
            return
        }
        activity.updateTitle(activity.mBinding.controls.editTitleText.text.toString())
    }
}
