package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class FileNameTextWatcher(
    private val activity: AudioChangeVoiceActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) {
        var audioNameToCheck = s.toString()
        val afterLen = s.length
        val audioNameStr =
            activity.binding.includedControls.fileNameEdit.text
                .toString()
        // Skip leading and trailing characters up to ' '
        var st = 0
        var end = audioNameStr.length - 1
        var search = 0
        // Works like String.trim() and drops characters up to ' ' at both ends. Empty text leaves
        // st = 0 and end = -1.
        while (st <= end) {
            val chk = (if (search == 0) audioNameStr[st] else audioNameStr[end]) <= ' '
            if (search == 0) {
                when {
                    chk -> ++st
                    else -> search = 1
                }
            } else {
                when {
                    !chk -> break
                    else -> --end
                }
            }
        }
        // Leading or trailing blanks are removed and the trimmed text is written back. setText
        // calls this watcher again with the cleaned text.
        if (afterLen > audioNameStr.substring(st, end + 1).length) {
            var st2 = 0
            var end2 = activity.binding.includedControls.fileNameEdit.text
                .toString()
                .length -
                1
            val audioNameStr2 =
                activity.binding.includedControls.fileNameEdit.text
                    .toString()
            var search2 = 0
            while (st2 <= end2) {
                val chk = (if (search2 == 0) audioNameStr2[st2] else audioNameStr2[end2]) <= ' '
                if (search2 == 0) {
                    when {
                        chk -> ++st2
                        else -> search2 = 1
                    }
                } else {
                    when {
                        !chk -> break
                        else -> --end2
                    }
                }
            }
            audioNameToCheck =
                activity.binding.includedControls.fileNameEdit.text
                    .toString()
                    .substring(st2, end2 + 1)
            activity.binding.includedControls.fileNameEdit.setText(audioNameToCheck)
        }
        // A name that is empty or valid is stored directly. A name with bad characters gets a
        // toast and is cleaned instead.
        if (audioNameToCheck.isNotEmpty() && FileNameUtils.hasInvalidChars(audioNameToCheck)) {
            HdToastManager.showResMessage(R.string.rg_name_error_3)
            val position: Int =
                activity.binding.includedControls.fileNameEdit.getSelectionStart()
            // Strips reserved device names and characters not allowed in file names
            val m =
                Pattern
                    .compile(
                        "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200C\u200B\\|\\/\\<\\>])+)",
                    ).matcher(
                        audioNameToCheck,
                    )
            // A whole name equal to a reserved device name, such as CON, becomes empty. Runs of
            // control or listed characters are dropped.
            val source = m.replaceAll("")
            activity.binding.includedControls.fileNameEdit.setText(
                source,
            )
            val subSize = source.length
            // The cursor steps back one place, for the usual single bad character typed. It moves
            // only if it still fits the shorter text.
            val newPosition = position - 1
            if (newPosition in 0..subSize) {
                activity.binding.includedControls.fileNameEdit
                    .setSelection(newPosition)
            }
        } else {
            // audioName changes only on a valid pass. Cleaned text arrives here on the pass that
            // setText triggers.
            activity.audioName =
                activity.binding.includedControls.fileNameEdit.text
                    .toString()
        }
    }
}
