/*
 * Reacts to the soft keyboard closing while the record title is edited: it hides the input, fires
 * the footer's click handler, and restores a blank title.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.EditText
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.view.edittext.EditTextUtils

internal class RecordTitleEditListener(
    private val text: EditText,
    private val activity: RecordAndTranslatingActivity
) : KeyboardHeightWatcher.KeyboardListener {



    override fun onKeyboardHidden(height: Int) {
        EditTextUtils.setSoftInputVisible(text, false)
        activity.binding.footerLayout.callOnClick()
        val title = activity.binding.titleLayout.titleBarText.text.trim()
        // A title that is blank after trimming is replaced by the hint, which is also stored as
        // the view model's default title.
        if (title.isEmpty()) {
            activity.viewModel.defaultTitle =
                activity.binding.titleLayout.titleBarText.hint.toString()
            activity.binding.titleLayout.titleBarText.setText(activity.viewModel.defaultTitle)
        }
    }

    override fun onKeyboardShown(height: Int) {}
}
