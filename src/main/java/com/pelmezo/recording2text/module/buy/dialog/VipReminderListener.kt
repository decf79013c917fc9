/*
 * Declares the callbacks for the reminder's subscribe and dismiss actions.
 */
package com.pelmezo.recording2text.module.buy.dialog

interface VipReminderListener {
    fun onSubscribe()
    fun onDismiss()
}
