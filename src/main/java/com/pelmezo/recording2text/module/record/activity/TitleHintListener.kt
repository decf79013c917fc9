/*
 * Keyboard listener for RecordAndTranslatingActivityAB that only acts when the keyboard hides. It
 * works through the activity's binding and view model, so the activity must have its binding and
 * view model ready before the keyboard can close.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.EditText
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.databinding.RecordAndTranslatingContentRowMainBinding
import com.pelmezo.recording2text.view.edittext.EditTextUtils

internal class TitleHintListener(
    private val text: EditText,
    private val activity: RecordAndTranslatingActivityAB
) : KeyboardHeightWatcher.KeyboardListener {

    override fun onKeyboardShown(height: Int) = Unit

    override fun onKeyboardHidden(height: Int) {
        // 键盘隐藏时锁定编辑框；标题为空时记录提示文字并填入默认标题
        EditTextUtils.setEditable(text, false)
        val binding: RecordAndTranslatingContentRowMainBinding =
            RecordAndTranslatingActivityAB.getBinding(activity)
        binding.waveLayout.callOnClick()
        val titleBarText = binding.titleLayout.titleBarText
        // Whitespace-only titles count as blank because the text is trimmed first. The hint is
        // stored before the default title is written so the view model keeps it.
        if (titleBarText.text.trim().isEmpty()) {
            activity.viewModel.titleHint = titleBarText.hint.toString()
            titleBarText.setText(activity.viewModel.getDefaultTitle())
        }
    }
}
