/*
 * Turns local broadcasts that ask to open an audio detail into calls on a Callback. An activity
 * calls register to start listening and unregister to stop. The receiver reacts only to the action
 * "action.to.file_fragment.audio_detail_activity": it reads the AudioReviewArgItem from the
 * "key.data" extra, calls onPrepare at once and onOpen 200 ms later. The companion's openAudioFile
 * builds an item for the file page and hands it to sendAudioDetail.
 */
package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelmezo.recording2text.broadcast.sendAudioDetail
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MainActivityAutoPageUtil(private val callback: Callback) {

    interface Callback {
        fun onPrepare()

        fun onOpen(audioReviewArgItem: AudioReviewArgItem)
    }

    //收到广播事件
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action

            if ("action.to.file_fragment.audio_detail_activity" == action) {
                // The as cast throws if the extra is missing or is not an AudioReviewArgItem.
                val audioReviewArgItem = intent.getSerializableExtra("key.data") as AudioReviewArgItem
                //发送数据
                callback.onPrepare()

                // Handler() binds to the receiving thread's looper, and the posted onOpen still
                // runs even if unregister is called within the 200 ms.
                Handler().postDelayed({
                    callback.onOpen(audioReviewArgItem)
                }, 200)
            }
        }
    }

    fun register(context: Activity){
        //过滤广播事件
        val filter = IntentFilter()
        filter.addAction("action.to.file_fragment.audio_detail_activity")
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }
    fun unregister(context: Activity){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    companion object {
        /**
         * The page is always FILE_FRAGMENT_PAGE; only the path and first-enter flag vary.
         */
        fun openAudioFile(filePath:String,firstEnter:Boolean) {
            val item = AudioReviewArgItem()
            item.setFilePath(filePath)
            item.setFirstEnter(firstEnter)
            item.setPage(EnPage.FILE_FRAGMENT_PAGE)

            sendAudioDetail(item)
        }
    }
}
