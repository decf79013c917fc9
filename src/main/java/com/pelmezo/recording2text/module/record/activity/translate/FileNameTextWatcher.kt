/*
 * Cleans the file-name field after each edit. Outer spaces and control characters are trimmed
 * first. A name with invalid characters then shows a toast and has those characters removed. Only
 * a name that passes the check, or an empty one, becomes the activity's pendingTitle.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class FileNameTextWatcher(
    private val activity: AudioStereoSynthesisActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        var text = s.toString()
        val originalLength = text.length
        // Leading and trailing control characters and spaces are not kept in the file name
        val trimmedLength = activity.mBinding.trimmerControl.inputText.text
            .toString()
            .trim { it <= ' ' }
            .length
        // For example "  ab " (length 5) is rewritten as "ab" (length 2); an already-trimmed field
        // is left alone.
        if (originalLength > trimmedLength) {
            text = activity.mBinding.trimmerControl.inputText.text
                .toString()
                .trim { it <= ' ' }

            activity.mBinding.trimmerControl.inputText.setText(text)
        }

        if (text.isNotEmpty() && FileNameUtils.hasInvalidChars(text)) {
            HdToastManager.showResMessage(R.string.file_name_invalid_error)

            val selectionStart = activity.mBinding.trimmerControl.inputText.selectionStart
            // Reserved device names and characters not allowed in file names
            val filePattern =
                "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
            val pattern = Pattern.compile(filePattern)
            val matcher = pattern.matcher(text)
            // Runs of bad characters are dropped, and a name that is exactly a reserved device
            // name becomes empty; for example "a:b" becomes "ab".
            val clearedString = matcher.replaceAll("")
            activity.mBinding.trimmerControl.inputText.setText(clearedString)

            // Steps the cursor back one place: "ab:" with the cursor at 3 becomes "ab" with the
            // cursor at 2.
            if (selectionStart - 1 in 0..clearedString.length) {
                activity.mBinding.trimmerControl.inputText
                    .setSelection(selectionStart - 1)
            }
        } else {
            activity.pendingTitle =
                activity.mBinding.trimmerControl.inputText.text.toString()
        }
    }
}
