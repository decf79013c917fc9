package com.pelmezo.recording2text.view.dialog

import android.content.Context
import com.pelmezo.recording2text.R

/**
 * An ok/cancel dialog asking whether to clear the text: the left button reports
 * [ConfirmResult.Cancel], the right one [ConfirmResult.Ok].
 */
fun createOkCancelDialog(context: Context, callback: (ConfirmResult) -> Unit): OkCancelDialog {
    return OkCancelDialog(context).also {
        it.setContent(context.getString(R.string.clear_prompt_text))
        it.setCallback(object : OkCancelDialog.Callback {
            override fun onLeftButtonClick() = callback(ConfirmResult.Cancel)
            override fun onRightButtonClick() = callback(ConfirmResult.Ok)
        })
    }
}
