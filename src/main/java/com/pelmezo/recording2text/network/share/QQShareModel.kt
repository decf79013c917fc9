/*
 * Shares to QQ in two ways. shareText sends a plain-text intent aimed directly at QQ's activity
 * through a system chooser. shareWebpage builds a link card bundle and hands it to the Tencent SDK
 * with this object as the result listener, whose four callbacks only log.
 */
package com.pelmezo.recording2text.network.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.pelmezo.recording2text.util.Logger
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQShareModel: IUiListener {
    private val tag = "QQShareModel"
    private var tencent : Tencent ?= null

    fun shareText(context: Context, content: String){
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, content) //分享内容
        intent.type = "text/plain"
        // If building or starting the chooser throws, the catch starts the same QQ-targeted intent
        // directly, without a chooser.
        try {
            //要启动的包名和类名路径
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
            val chooser = Intent.createChooser(intent, "选择分享途径")
                    ?: return
            context.startActivity(chooser)
        } catch (e: Exception) {
            context.startActivity(intent)
        }
    }



    //图文分享
    fun shareWebpage(context: Activity, url: String, title: String, description: String){
        // The SDK instance is created on first use and kept for later shares from this object.
        if(tencent == null){
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());//AppKEY 应用唯一标识
        }

        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
        params.putString("cflag", "其它附加功能")
        // Posting to the main looper makes shareToQQ run on the UI thread, whatever thread called
        // this method.
        Handler(Looper.getMainLooper()).post {
            tencent?.shareToQQ(context, params, this@QQShareModel)
        }
    }

    override fun onCancel() {
        Logger.logDebug(tag, "onCancel ")
    }

    override fun onComplete(o: Any) {
        Logger.logDebug(tag, "onComplete ")
    }

    override fun onError(uiError: UiError) {
        Logger.logDebug(tag, "onError ")
    }

    override fun onWarning(i: Int) {
        Logger.logInfo(tag, "onWarning " + i)
    }
}
