/*
 * Offers an import-limit notice from any BaseActivity as an OkCancelDialog launched on the
 * activity's lifecycle scope, whose right button runs the caller's block through
 * ImportLimitCallback.
 */
package com.pelmezo.recording2text.audio.subtitle.helper

import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.util.touch.isDialogShowing
import com.pelmezo.recording2text.util.touch.markDialogShowing
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import kotlinx.coroutines.launch

fun BaseActivity.showImportLimitDialog(block: () -> Unit) {
    val activity = this
    lifecycleScope.launch {
        // Nothing is shown, and block never runs, when isDialogShowing reports true for this
        // activity.
        if (!isDialogShowing(activity)) {
            showDialog(
                OkCancelDialog(this@showImportLimitDialog)
                    .setContent(getString(R.string.import_limit_tips_new))
                    .setRightBtnText(getString(R.string.auto_split))
                    .setLeftBtnText(getString(R.string.known))
                    .setCallback(ImportLimitCallback(block))
            )
            markDialogShowing(activity)
        }
    }
}
