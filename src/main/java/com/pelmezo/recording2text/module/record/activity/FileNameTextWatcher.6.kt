package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class FileNameTextWatcher(
    private val activity: AudioVolumeActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * The setText calls below run this watcher again. The second pass sees the cleaned text and
     * falls through to updateFileName.
     */
    override fun afterTextChanged(s: Editable) {
        var originalStr = s.toString()
        val editStart = s.length
        val editEnd = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.nameEdit.text.toString().trim { it <= ' ' }
            .length
        // The text is only longer than its trimmed form when it has leading or trailing characters
        // ≤ ' '. Those are stripped and written back.
        if (editStart > editEnd) {
            originalStr = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.nameEdit.text.toString().trim { it <= ' ' }
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.nameEdit
                .setText(originalStr)
        }
        // An empty name skips the check and goes to updateFileName unchanged.
        if (originalStr.length > 0 && FileNameUtils.hasInvalidChars(originalStr)) {
            HdToastManager.showResMessage(R.string.contain_special_characters)
            // The cursor is read before setText, because setText resets the selection.
            val index = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(
                activity
            )!!.audioInfo.nameEdit.selectionStart

            // Strips reserved device names and characters that are not allowed in file names
            val RESERVED_WINDOWS_FILENAMES =
                "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
            val trimmedFname =
                Pattern.compile(RESERVED_WINDOWS_FILENAMES).matcher(originalStr).replaceAll("")
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.nameEdit.setText(trimmedFname)
            val resultLength = trimmedFname.length
            // The cursor steps back one place, as if one character was dropped. It is only applied
            // within 0..resultLength, because setSelection outside the text throws.
            if (index - 1 >= 0 && index - 1 <= resultLength) {
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.nameEdit.setSelection(index - 1)
            }
        } else {
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.updateFileName(activity, com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.nameEdit.text.toString())
        }
    }
}
