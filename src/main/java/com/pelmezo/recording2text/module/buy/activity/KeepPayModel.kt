/*
 * Shows retention pay dialogs for the buy screen and remembers whether one has been shown.
 * showDialogByType maps a type code to dialog B or C. Each show method copies the shortcut flag
 * and current pay method from the BuyPayViewModel into the dialog before showing it. Dialogs B and
 * C set showing, which callers read through isShowing and may also set directly.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import com.pelmezo.recording2text.module.buy.dialog.KeepPayDialog
import com.pelmezo.recording2text.module.buy.dialog.KeepPayDialogB
import com.pelmezo.recording2text.module.buy.dialog.KeepPayDialogC
import com.pelmezo.recording2text.module.buy.dialog.PayDialogCallback
import com.pelmezo.recording2text.util.touch.showSafely

class KeepPayModel(private val context: Context) {
    private var dialogA: KeepPayDialog? = null
    private var dialogB: KeepPayDialogB? = null
    private var dialogC: KeepPayDialogC? = null
    var showing = false

    fun showDialogByType(
        type: Int, payModel: BuyPayViewModel, listener: PayDialogCallback
    ) {
        // Type 0 shows dialog B and 1 shows dialog C; any other value shows nothing and leaves
        // showing unchanged.
        return when (type) {
            0 -> showDialogB(payModel, listener)
            1 -> showDialogC(payModel, listener)
            else -> {}
        }
    }

    fun isShowing(): Boolean {
        return showing;
    }

    /**
     * Dialog A is built once and reused, and unlike B and C it does not set showing.
     */
    fun showDialogA(payModel: BuyPayViewModel, listener: PayDialogCallback) {
        if (null == dialogA) {
            dialogA = KeepPayDialog(context, listener)
        }
        dialogA?.let {
            it.setFromShortCut(payModel.fromShortCut)
            it.setPayMethod(payModel.payState.getPayMethod())
            showSafely(it)
        }
    }

    private fun showDialogB(payModel: BuyPayViewModel, listener: PayDialogCallback) {
        // B is rebuilt on every call, so the latest listener is used; C below is cached, so it
        // keeps the listener from its first call.
        dialogB = KeepPayDialogB(context, listener)
        dialogB?.let {
            showing = true
            it.setFromShortCut(payModel.fromShortCut)
            it.setPayMethod(payModel.payState.getPayMethod())
            showSafely(it)
        }
    }

    private fun showDialogC(payModel: BuyPayViewModel, listener: PayDialogCallback) {
        if (null == dialogC) {
            dialogC = KeepPayDialogC(context, listener)
        }
        dialogC?.let {
            showing = true
            it.setFromShortCut(payModel.fromShortCut)
            it.setPayMethod(payModel.payState.getPayMethod())
            showSafely(it)
        }
    }
}
