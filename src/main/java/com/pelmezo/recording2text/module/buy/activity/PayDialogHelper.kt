package com.pelmezo.recording2text.module.buy.activity

import com.pelmezo.recording2text.module.base.dialog.AbsDialog

/**
 * Every call to either method throws NullPointerException.
 */
class PayDialogHelper {
    fun showDialog(dialog: AbsDialog) {
        throw NullPointerException()
    }

    fun getDialogHolder(): BuyPayViewModel = throw NullPointerException()
}
