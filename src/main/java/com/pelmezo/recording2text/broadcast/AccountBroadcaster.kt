/*
 * Starts account-related work: refreshLoginStatus logs its source and queues a
 * RefreshLoginStatusUseCase on the shared UseCaseDispatcher rather than broadcasting, and
 * sendPayStatus sends a local broadcast with no extras.
 */
package com.pelmezo.recording2text.broadcast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.request.RefreshLoginStatusUseCase
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.Logger

/**
 * 发送各类账号相关的广播的方法
 */

object AccountBroadcaster {

    /**
     * Lets Java call refreshLoginStatus as a static method; sendPayStatus lacks this annotation,
     * so Java callers must reach it through INSTANCE.
     */
    @JvmStatic
    fun refreshLoginStatus(source: String) {
        /*定义UseCase 并 放入UseCaseDispatcher中运行Process*/
        Logger.logWtf("", " sendRefreshLoginStatusBroadcast${source}")

        UseCaseDispatcher.getInstance().putUseCase(RefreshLoginStatusUseCase(1))
    }

    fun sendPayStatus() {
        val context = AppContext.context
        val intent = Intent("com.hundun.record.action.pay.status")

        //发送广播
        LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
    }
}
