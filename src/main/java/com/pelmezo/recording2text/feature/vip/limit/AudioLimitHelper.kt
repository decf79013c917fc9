package com.pelmezo.recording2text.feature.vip.limit

import android.app.Activity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.view.dialog.OkCancelDialog

/**
 * Tells a VIP user that a file is too long to be recognised at once and offers to split it.
 */
object AudioLimitHelper {
    /** onSplit runs when the user chooses to split; cancelling only closes the dialog. */
    fun showImportLimitDialog(activity: Activity, onSplit: () -> Unit) {
        OkCancelDialog(activity)
            .setTitle(activity.getString(R.string.audio_limit_title))
            .setContent(activity.getString(R.string.audio_limit_content))
            .setLeftBtnText(activity.getString(R.string.cancel))
            .setRightBtnText(activity.getString(R.string.audio_limit_split))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {}

                override fun onRightButtonClick() = onSplit()
            })
            .show()
    }
}
