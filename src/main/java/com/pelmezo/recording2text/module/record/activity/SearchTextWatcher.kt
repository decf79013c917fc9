/*
 * Checks and saves the name typed in the player bar's search field after every edit. The field
 * text is trimmed of leading and trailing characters with codes up to 32. If the edited content
 * was longer than the trimmed form, the trimmed name is written back. A non-empty name that
 * FileNameUtils rejects only raises a toast; any other name is saved.
 */
package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager

class SearchTextWatcher(
    private val activity: AudioReviewActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        var fileName = s.toString()
        val beforelen = s.length
        var text = activity.mBinding.playerBar.searchEdit.text.toString()
        // Trim leading and trailing characters <= ' '
        var startTrim = 0
        var endTrim = text.length - 1
        var startTrimB = false
        // The loop scans forward until it finds a character above code 32, then moves endTrim
        // back. For "  ab " the front stops at 2 and the back at 3, giving "ab".
        while (startTrim <= endTrim) {
            val startTrimChar = if (!startTrimB) startTrim else endTrim
            var isTrim = text[startTrimChar].code <= 32
            if (!startTrimB) {
                if (!isTrim) {
                    startTrimB = true
                } else {
                    startTrim++
                }
            } else {
                if (isTrim) {
                    endTrim--
                } else {
                    break
                }
            }
        }

        // For an empty or all-blank field, startTrim passes endTrim, so the substring is empty and
        // nothing throws.
        text = text.substring(startTrim, endTrim + 1)

        // The field is rewritten only when trimming shortened the text, for example from 5
        // characters to 2 for "  ab ".
        if (beforelen > text.length) {
            text = activity.mBinding.playerBar.searchEdit.text.toString()
            startTrim = 0
            endTrim = text.length - 1
            startTrimB = false
            while (startTrim <= endTrim) {
                val trimIndex =
                    if (!startTrimB) startTrim else endTrim
                var isTrim = text[trimIndex].code <= 32
                if (!startTrimB) {
                    if (!isTrim) {
                        startTrimB = true
                    } else {
                        startTrim++
                    }
                } else {
                    if (isTrim) {
                        endTrim--
                    } else {
                        break
                    }
                }
            }


            text = text.substring(startTrim, endTrim + 1)
            fileName = text
            activity.mBinding.playerBar.searchEdit.setText(fileName)
        }


        // The check uses fileName, but the save rereads the field, which holds the trimmed name
        // after any rewrite.
        if (fileName.isNotEmpty() && FileNameUtils.hasInvalidChars(fileName)) {
            HdToastManager.showResMessage(R.string.toast_file_name_check)
        } else {
            activity.saveFileName(
                activity.mBinding.playerBar.searchEdit.text.toString()
            )
        }
    }
}
