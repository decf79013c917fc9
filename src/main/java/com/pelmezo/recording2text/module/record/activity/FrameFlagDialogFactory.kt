/*
 * Singleton factory function; each invocation builds and returns a new FrameFlagDialog instance.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialog

object FrameFlagDialogFactory : () -> FrameFlagDialog {
    override fun invoke(): FrameFlagDialog = FrameFlagDialog()
}
