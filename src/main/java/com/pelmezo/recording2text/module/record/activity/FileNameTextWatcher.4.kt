package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.util.regex.Pattern

class FileNameTextWatcher(private val activity: AudioFadeinoutActivity) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    
    override fun afterTextChanged(s: Editable) {
                var name = s.toString()
                val beforeLength = s.length
                // trim treats every char up to and including space as blank, so control characters
                // are stripped too.
                val afterTrimLength = activity.getBinding().includedBinder.nameInput.text.toString().trim { it <= ' ' }.length
                if (beforeLength > afterTrimLength) {
                    name = activity.getBinding().includedBinder.nameInput.text.toString().trim { it <= ' ' }
                    // setText calls afterTextChanged again with the trimmed text. The lengths then
                    // match, so it does not repeat.
                    activity.getBinding().includedBinder.nameInput.setText(name)
                }
                
                // 验证文件名
                if (name.isNotEmpty() && FileNameUtils.hasInvalidChars(name)) {
                    HdToastManager.showResMessage(R.string.recorder_fade_filename_invalid_char)
                    val index = activity.getBinding().includedBinder.nameInput.selectionStart
                    // 移除非法字符
                    val pattern = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                    val matcher = pattern.matcher(name)
                    val newName = matcher.replaceAll("")
                    activity.getBinding().includedBinder.nameInput.setText(newName)
                    // Moves the cursor back one, to where the removed character was. This is
                    // skipped when that index is out of range.
                    if (index - 1 >= 0 && index - 1 <= newName.length) {
                        activity.getBinding().includedBinder.nameInput.setSelection(index - 1)
                    }
                } else {
                    // 更新音频名称
                    activity.setAudioName(activity.getBinding().includedBinder.nameInput.text.toString())
                }
    }
}
