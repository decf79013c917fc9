/*
 * Factory function object creating a new NotificationStatusBarReceiver on each invoke call.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.module.record.broadcast.NotificationStatusBarReceiver

object StatusBarReceiverSupplier : Function0<NotificationStatusBarReceiver> {
    override fun invoke() = NotificationStatusBarReceiver()
}
