/*
 * Keeps each editing screen's title box holding a usable file name. Every edit is checked for
 * blanks at either end and for forbidden characters, and only a name that passes is written to the
 * screen's own name field. afterTextChanged picks a branch by the screen's runtime type, and each
 * branch reads its own edit box, since s is that box's content. When a branch rewrites the box
 * with setText, the watcher fires again, and the nested pass checks the rewritten text in turn.
 */
package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

/**
 * Title-box watcher of the editing screens: trims blanks at both ends, strips characters that a
 * file name may not hold (with a toast), and hands the clean name to the screen that passed itself in.
 * Calling setText on the edit box runs this watcher again with the new text, so each pass sees
 * already-trimmed or cleaned input.
 */
class FileNameTextWatcher(private val activity: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // A screen of any other type leaves the text untouched and stores nothing.
        when (activity) {
            is AudioChangeVoiceActivity -> onChangeVoice(activity, s)
            is AudioCompressionActivity -> onCompression(activity, s)
            is AudioEditorActivity -> onEditor(activity, s)
            is AudioFadeinoutActivity -> onFadeinout(activity, s)
            is AudioMixingActivity -> onMixing(activity, s)
            is AudioVolumeActivity -> updateFileName(activity, s)
        }
    }

    private fun onChangeVoice(activity: AudioChangeVoiceActivity, s: Editable) {
        var audioNameToCheck = s.toString()
        // This is the length of the text as typed; it is compared below with the trimmed length to
        // find blanks at the ends.
        val afterLen = s.length
        val audioNameStr =
            activity.binding.includedControls!!.inputText.text
                .toString()
        // Skip leading and trailing characters up to ' '
        var st = 0
        var end = audioNameStr.length - 1
        var search = 0
        // The scan has two phases. While search is 0, st moves right past characters at or below a
        // space; the first other character switches search to 1, and then end moves left past
        // blanks. For "  ab " it stops with st 2 and end 3, giving "ab". For an all-blank text, st
        // passes end and the substring is empty.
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
        // This is true only when something was trimmed, e.g. 5 > 2 for "  ab ". The scan is then
        // redone on the box text, and the trimmed result is written back.
        if (afterLen > audioNameStr.substring(st, end + 1).length) {
            var st2 = 0
            var end2 = activity.binding.includedControls!!.inputText.text
                .toString()
                .length -
                1
            val audioNameStr2 =
                activity.binding.includedControls!!.inputText.text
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
                activity.binding.includedControls!!.inputText.text
                    .toString()
                    .substring(st2, end2 + 1)
            // setText re-enters afterTextChanged with the trimmed text. That nested pass finds
            // nothing to trim and goes on to validation, and afterwards this outer call continues
            // with the same trimmed name.
            activity.binding.includedControls!!.inputText.setText(audioNameToCheck)
        }
        // An empty name skips validation and is stored as it is by the else branch.
        if (audioNameToCheck.isNotEmpty() && FileNameUtils.hasInvalidChars(audioNameToCheck)) {
            HdToastManager.showResMessage(R.string.rg_name_error_3)
            // The cursor is read before setText replaces the content, so the old position can be
            // restored one place back afterwards.
            val position: Int =
                activity.binding.includedControls!!.inputText.getSelectionStart()
            // Strips reserved device names and characters not allowed in file names
            val m =
                Pattern
                    .compile(
                        "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200C\u200B\\|\\/\\<\\>])+)",
                    ).matcher(
                        audioNameToCheck,
                    )
            // This removes the whole text if it equals a reserved device name such as CON or LPT1
            // (the ^ and $ anchors mean "CONCERT" is kept). It also removes every run of control
            // characters, backslash, ?, *, :, ;, the two zero-width characters, |, /, < and >.
            val source = m.replaceAll("")
            activity.binding.includedControls!!.inputText.setText(
                source,
            )
            val subSize = source.length
            // The cursor goes one place back from where it was. Typing "?" at the end of "ab"
            // gives cursor 3, text "ab" and new cursor 2. The range check keeps setSelection from
            // throwing when several characters were removed.
            val newPosition = position - 1
            if (newPosition in 0..subSize) {
                activity.binding.includedControls!!.inputText
                    .setSelection(newPosition)
            }
        } else {
            // Reached for a name that is empty or passes FileNameUtils; the box's current text
            // becomes the screen's name.
            activity.audioName =
                activity.binding.includedControls!!.inputText.text
                    .toString()
        }

    }

    private fun onCompression(activity: AudioCompressionActivity, s: Editable) {
        var newText = s.toString()
        // trim { it <= ' ' } drops the same characters as the manual scan in onChangeVoice, so
        // this branch detects and writes back blanks the same way.
        val originalLength = s.length

        // 如果名称改变了，更新文本框
        if (originalLength > activity.binding.titleBar.inputText.text.toString().trim { it <= ' ' }.length) {
            newText =
                activity.binding.titleBar.inputText.text.toString().trim { it <= ' ' }
            activity.binding.titleBar.inputText.setText(newText)
        }

        if (newText.isNotEmpty() && FileNameUtils.hasInvalidChars(newText)) {
            // 显示Toast通知用户文件名包含的非法字符
            HdToastManager.toastResMessage(R.string.edit_illegal_character)

            // 移除非法字符
            newText = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)").matcher(newText).replaceAll("")
            // This is read after the regex but before setText; the same one-place-back rule as in
            // onChangeVoice applies.
            val cursorPosition = activity.binding.titleBar.inputText.selectionStart
            activity.binding.titleBar.inputText.setText(newText)

            // 恢复光标位置
            if (cursorPosition - 1 in 0..newText.length) {
                activity.binding.titleBar.inputText.setSelection(cursorPosition - 1)
            }
        } else {
            // 更新输出文件名
            activity.outputName = activity.binding.titleBar.inputText.text.toString()
        }

    }

    private fun onEditor(activity: AudioEditorActivity, s: Editable) {
        var input = s.toString()
        val originalLength = s.length
        val trimmed = activity.titleBar.inputText.text.toString().trim { it <= ' ' }
        // The trimmed text is written to the box and also replaces the local copy, so validation
        // checks the same string that the nested setText pass receives.
        if (originalLength > trimmed.length) {
            activity.titleBar.inputText.setText(activity.titleBar.inputText.text.toString().trim { it <= ' ' })
            input = trimmed
        }
        if (input.isNotEmpty() && FileNameUtils.hasInvalidChars(input)) {
            HdToastManager.showResMessage(R.string.lx_edit_toast_invalid_title)
            val cursor = activity.titleBar.inputText.selectionStart
            // 去掉系统保留文件名以及文件名中不允许出现的字符
            val filtered = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                .matcher(input).replaceAll("")
            activity.titleBar.inputText.setText(filtered)
            val newLen = filtered.length
            if (cursor - 1 in 0..newLen) activity.titleBar.inputText.setSelection(cursor - 1)
            // Returning leaves editTitleText unchanged in this pass; storing the cleaned text is
            // left to the nested pass started by setText.
            return
        }
        activity.editTitleText = activity.titleBar.inputText.text.toString()

    }

    private fun onFadeinout(activity: AudioFadeinoutActivity, s: Editable) {
        var name = s.toString()
        val beforeLength = s.length
        val afterTrimLength = activity.getBinding().titleBar.inputText.text.toString().trim { it <= ' ' }.length
        // When s is this box's text, a longer s can only mean blanks were found at an end.
        if (beforeLength > afterTrimLength) {
            name = activity.getBinding().titleBar.inputText.text.toString().trim { it <= ' ' }
            activity.getBinding().titleBar.inputText.setText(name)
        }

        // 验证文件名
        if (name.isNotEmpty() && FileNameUtils.hasInvalidChars(name)) {
            HdToastManager.showResMessage(R.string.recorder_fade_filename_invalid_char)
            val index = activity.getBinding().titleBar.inputText.selectionStart
            // 移除非法字符
            val pattern = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
            val matcher = pattern.matcher(name)
            val newName = matcher.replaceAll("")
            activity.getBinding().titleBar.inputText.setText(newName)
            // These are the bounds setSelection accepts: 0 up to the text's length inclusive.
            if (index - 1 >= 0 && index - 1 <= newName.length) {
                activity.getBinding().titleBar.inputText.setSelection(index - 1)
            }
        } else {
            // 更新音频名称
            activity.audioName = activity.getBinding().titleBar.inputText.text.toString()
        }

    }

    private fun onMixing(activity: AudioMixingActivity, s: Editable) {
        var changedFileName = s.toString()
        val s1Length = s.length
        // This screen's name lives in the trimmer-control box, and a valid result goes to
        // outputName.
        val s2 = activity.mBinding.trimmerControl.inputText.text.toString().trim { it <= ' ' }

        if (s1Length > s2.length) {
            changedFileName = activity.mBinding.trimmerControl.inputText.text.toString().trim { it <= ' ' }
            activity.mBinding.trimmerControl.inputText.setText(changedFileName)
        }

        if (changedFileName.isNotEmpty() && FileNameUtils.hasInvalidChars(changedFileName)) {
            HdToastManager.showResMessage(R.string.invalid_string)
            val position = activity.mBinding.trimmerControl.inputText.selectionStart
            val pattern =
                Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")

            val m = pattern.matcher(changedFileName)
            changedFileName = m.replaceAll("")
            activity.mBinding.trimmerControl.inputText.setText(changedFileName)
            val count = changedFileName.length
            if (position - 1 >= 0 && position - 1 <= count) {
                activity.mBinding.trimmerControl.inputText.setSelection(position - 1)
            }
        } else {
            activity.outputName = activity.mBinding.trimmerControl.inputText.text.toString()
        }

    }

    private fun updateFileName(activity: AudioVolumeActivity, s: Editable) {
        var originalStr = s.toString()
        // editStart and editEnd hold lengths, not cursor positions: the typed length and the
        // trimmed length of the box text. Every access below goes through the companion's
        // getBinding, whose !! throws if it returns null.
        val editStart = s.length
        val editEnd = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.inputText.text.toString().trim { it <= ' ' }
            .length
        if (editStart > editEnd) {
            originalStr = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.inputText.text.toString().trim { it <= ' ' }
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.inputText
                .setText(originalStr)
        }
        if (originalStr.length > 0 && FileNameUtils.hasInvalidChars(originalStr)) {
            HdToastManager.showResMessage(R.string.contain_special_characters)
            val index = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(
                activity
            )!!.audioInfo.inputText.selectionStart

            // Strips reserved device names and characters that are not allowed in file names
            val RESERVED_WINDOWS_FILENAMES =
                "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
            val trimmedFname =
                Pattern.compile(RESERVED_WINDOWS_FILENAMES).matcher(originalStr).replaceAll("")
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.inputText.setText(trimmedFname)
            val resultLength = trimmedFname.length
            if (index - 1 >= 0 && index - 1 <= resultLength) {
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.inputText.setSelection(index - 1)
            }
        } else {
            // Unlike the other screens, the valid name is passed to the companion's updateFileName
            // instead of being assigned to a field.
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.updateFileName(activity, com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.audioInfo.inputText.text.toString())
        }

    }
}
