package com.pelmezo.recording2text.module.buy.activity

import android.os.Handler
import android.os.Looper
import com.pelmezo.recording2text.module.base.dialog.AbsDialog

/**
 * Runs the over-time offer: its countdown and the plans it offers. showDialog throws
 * NullPointerException.
 */
class PayDialogHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: OverTimePayDialog? = null
    private var dialogHolder: BuyPayViewModel? = null

    /** The over-time offer this helper counts down. */
    fun attach(dialog: OverTimePayDialog) {
        this.dialog = dialog
    }

    /** Counts the attached offer down by one each second until it reaches zero. */
    fun start() {
        handler.removeCallbacksAndMessages(null)
        val countdown = dialog?.countdown ?: return
        handler.postDelayed(object : Runnable {
            override fun run() {
                val seconds = countdown.value ?: 0L
                if (seconds > 0) {
                    countdown.value = seconds - 1
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    fun showDialog(dialog: AbsDialog) {
        throw NullPointerException()
    }

    /** The plans and pay methods the attached dialog offers, made once on its context. */
    fun getDialogHolder(): BuyPayViewModel =
        dialogHolder ?: BuyPayViewModel(dialog!!.requireContext()).also { dialogHolder = it }
}
