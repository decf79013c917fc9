package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class FileNameTextWatcher internal constructor(private val activity: AudioMixingActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) = Unit

    override fun afterTextChanged(s: Editable) {
        var changedFileName = s.toString()
        val s1Length = s.length
        val s2 = activity.mBinding.controlPanel.fileNameEdit.text.toString().trim { it <= ' ' }

        // If the text has leading or trailing chars at or below space, the trimmed text is written
        // back, e.g. " a " (3) becomes "a" (1). setText re-enters this watcher, and the second
        // pass sees equal lengths.
        if (s1Length > s2.length) {
            changedFileName = activity.mBinding.controlPanel.fileNameEdit.text.toString().trim { it <= ' ' }
            activity.mBinding.controlPanel.fileNameEdit.setText(changedFileName)
        }

        if (changedFileName.isNotEmpty() && FileNameUtils.hasInvalidChars(changedFileName)) {
            HdToastManager.showResMessage(R.string.invalid_string)
            val position = activity.mBinding.controlPanel.fileNameEdit.selectionStart
            // Device names are removed only when they are the whole text. Control chars,
            // backslash, ?, *, :, ;, zero-width chars, |, / and < > are removed anywhere.
            val pattern =
                Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")

            val m = pattern.matcher(changedFileName)
            changedFileName = m.replaceAll("")
            activity.mBinding.controlPanel.fileNameEdit.setText(changedFileName)
            val count = changedFileName.length
            // The caret steps back one place, and only when that index fits the cleaned text.
            if (position - 1 >= 0 && position - 1 <= count) {
                activity.mBinding.controlPanel.fileNameEdit.setSelection(position - 1)
            }
        } else {
            // Empty text also lands here, so outputName can become empty.
            activity.outputName = activity.mBinding.controlPanel.fileNameEdit.text.toString()
        }
    }
}
