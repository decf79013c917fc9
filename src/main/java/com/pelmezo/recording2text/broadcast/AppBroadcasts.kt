/*
 * Builds Intents, either action-only or with extras, and sends them through LocalBroadcastManager,
 * so they reach only receivers registered with that manager in this process. Receivers must use
 * the exact action strings and extra keys written here. Most senders take their context from
 * AppContext.context. A few functions send nothing and instead queue use cases on a
 * UseCaseDispatcher. parseFileItem is the read side for intents whose "key.data" extra holds a
 * FileExtItem, as sendFileItemUpdate builds them.
 */
package com.pelmezo.recording2text.broadcast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.RefreshAliTokenUseCase
import com.pelmezo.recording2text.data.usecase.request.RefreshTxTokenUseCase
import com.pelmezo.recording2text.network.beans.translate.TaskStatusUpdateBean
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.Logger

/**
 * 该Kt主要是创建各类的广播Intent 并且 发送该广播的方法
 */

fun sendFileListUpdate() {
    val context = AppContext.context
    // Carries no extras, so receivers learn only that the file list changed, not which file.
    val intent = Intent("cn.ExtItem.update.file.list")

    //发送广播
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}


fun sendAudioDetail(arg: AudioReviewArgItem) {
    val context = AppContext.context
    val intent = Intent("action.to.file_fragment.audio_detail_activity")
    // Shares the "key.data" key with sendFileItemUpdate but stores an AudioReviewArgItem, so a
    // receiver must check the action before deciding how to read this extra.
    intent.putExtra("key.data", arg)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}



fun parseFileItem(intent: Intent): FileExtItem? {
    return try {
        // Casting to the non-null FileExtItem throws even when the extra is absent, so the catch
        // is what turns that case into a null result.
        intent.getSerializableExtra("key.data") as FileExtItem
    } catch (exception: Exception) {
        // missing or wrongly typed extra
        null
    }
}

fun sendTranslateTask(recognizeCache:String,item:FileExtItem) {
    Logger.logWtf("","\u8bf7\u6c42\u7ffb\u8bd1\u72b6\u6001 fanyi")
    val context = AppContext.context
    val intent = Intent("broadcast.task.translate.add")

    // Uses the keys "data" and "shibieString", not "key.data", so parseFileItem cannot read this
    // intent; receivers must read these two keys themselves.
    intent.putExtra("data",item)
    intent.putExtra("shibieString",recognizeCache)

    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}



fun sendMoveToOtherFolder() {
    val context = AppContext.context
    // Like the other action-only senders below, this carries no data; receivers act on the action
    // string alone.
    val intent = Intent("cn.hd.move.to.other.folder")
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun sendCreateNewItem() {
    val intentNew = Intent("cn.hd.create_new_item")
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intentNew)
}

fun sendCloudDownloadItem() {
    Logger.logWtf("","sendCloudDownloadItemBroadCast ")
    val intent = Intent("cn.hd.cloud.download.item")
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
}

fun sendDeleteItem() {
    val intent = Intent("cn.hd.delete.item")
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
}

fun sendDomainUnused(){
    Logger.logWtf("MGC","sendDomainUnUsedBroadCast ")
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(Intent("cn.hd.domain.unused"))
}

/*刷新ali token*/
fun refreshAliToken() {
    // Sends no broadcast itself; it only queues a RefreshAliTokenUseCase on the singleton
    // dispatcher, and the fail and continue broadcasts below are separate calls.
    UseCaseDispatcher.getInstance().putUseCase(RefreshAliTokenUseCase())
}

fun sendAliTokenFail(){
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(Intent("com.hundun.ali.token.fail.record.action"))
}

fun sendAliTokenContinue(){
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(Intent("com.hundun.ali.token.continue.record.action"))
}

fun sendTxTokenFail(){
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(Intent("com.hundun.tx.token.fail.record.action"))
}

/*刷新tx token*/
fun refreshTxToken() {
    // Queues a RefreshTxTokenUseCase on the singleton dispatcher in the same way refreshAliToken
    // does; no broadcast is sent here.
    UseCaseDispatcher.getInstance().putUseCase(RefreshTxTokenUseCase())
}

fun sendTxTokenContinue(){
    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(Intent("com.hundun.tx.token.continue.record.action"))
}

/**
 * 发送Task
 * @param transientDataProvider UseCaseDispatcher
 * @param bean FileExtItem
 * @param type String 执行task的类型
 * @param state String
 * @param result String
 */
fun sendTaskStatusUpdate(
    transientDataProvider: UseCaseDispatcher,
    bean: FileExtItem,
    type: String,
    state: String,
    result: String
) {
    // Logs only state and result; type and bean are passed on but not logged.
    Logger.logWtf("", "sendTaskStatusUpdate state:" + state + " result:" + result)
    // No broadcast is sent. The update goes to the given dispatcher, not to
    // UseCaseDispatcher.getInstance().
    transientDataProvider.putUseCase(TaskStatusUpdateBean(bean, type, state, result))
}

fun sendUpdateHistoryFiles() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("cn.solnero.update.history.files"))
}

fun sendToFileFragment() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("com.solnero.to.FileFragment"))
}

fun sendBackgroundLooperStart() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("com.hd.background.looper.start"))
}

fun sendFileItemUpdate(item: FileExtItem) {
    val context = AppContext.context
    val intent = Intent("cn.ExtItem.update.file.item")
    // Pairs with parseFileItem, which reads this "key.data" extra back as a FileExtItem.
    intent.putExtra("key.data",item)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}
