/*
 * Runs the supplied block when an OkCancelDialog's right button is clicked; left clicks do
 * nothing.
 */
package com.pelmezo.recording2text.audio.subtitle.helper

import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class ImportLimitCallback(private val block: () -> Unit) : OkCancelDialog.Callback {
    override fun onRightButtonClick() {
        block()
    }

    override fun onLeftButtonClick() {
    }
}
