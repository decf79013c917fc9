/*
 * Singleton function object that creates a fresh NotificationStatusBarReceiver on every
 * invocation.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.module.record.broadcast.NotificationStatusBarReceiver

internal object ReceiverFactory : () -> NotificationStatusBarReceiver {
    override fun invoke(): NotificationStatusBarReceiver = NotificationStatusBarReceiver()
}
