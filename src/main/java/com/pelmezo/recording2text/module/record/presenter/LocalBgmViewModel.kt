/*
 * Runs a file upload through the repository while a progress dialog shows simulated progress
 * driven by a timer, then reports the outcome through resultLiveData and a tracking event.
 * doRequestUpload records the label, file and index that the tracking calls read. It starts a 500
 * ms ticker held in disposable, and tears the ticker and both dialogs down on success or on error.
 * Cancelling the progress dialog opens a confirm dialog, and its right button logs a cancellation
 * and clears uploading, which stops a later success from publishing a result. onCleared disposes
 * the ticker.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.module.record.activity.HdBaseViewModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.network.repository.net.HttpRepository
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.DialogUtil
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class LocalBgmViewModel(_context: Context,
                        mHttpRepository : HttpRepository,
                        mCancelDialog : OkCancelDialog,
                        mProgressDialog : FfmpegProgressDialog,)
    : HdBaseViewModel(){

    private val repository : HttpRepository = mHttpRepository
    private val cancelDialog : OkCancelDialog = mCancelDialog
    public val progressDialog : FfmpegProgressDialog = mProgressDialog
    public val resultLiveData = MutableLiveData<Array<String>>()
    /**
     * Resolved on first use, which is the init block; it is kept so the result handlers can log
     * tracking events after the constructor returns.
     */
    private val activityContext : Context by lazy { _context }

    /**
     * Must stay below the dialog fields, because property initializers and init blocks run in
     * source order, and moving it up would hand initListener uninitialized dialogs.
     */
    init{
        initListener(activityContext)
    }

    /**
     * Set true when an upload begins and set false only by the confirm dialog's right button; a
     * success publishes its result only while this is true.
     */
    var uploading = false
    var disposable : Disposable? = null
    var textId = 0
        private set
    var index = 0
        private set
    lateinit var destFile : File

    fun doRequestUpload(
        type:String,
        file:File,
        filename: String,
        index : Int,
        maxsize: String,
        foldername: String,
        chunk: String,
        body : RequestBody,
    ){
        // Type "0" picks the background-music label; any other string picks the regular-video
        // label.
        textId = if(type == "0") {R.string.uploading_bgm } else { R.string.uploading_regular_video}
        this.destFile = file
        this.index = index
        launch {

            call(false) {
                uploading = true
                progressDialog.showSafely()
                // Advance the displayed progress by one every 500 ms while it stays below 100
                disposable?.dispose()
                disposable = Observable.interval(500, TimeUnit.MILLISECONDS).subscribe {
                    // Reads the dialog's current value on each tick, so at 98 it shows 99, and at
                    // 99 the sum of 100 is skipped, holding the bar at 99 until the upload ends.
                    val progress = progressDialog.getProgress() + 1
                    if (progress < 100) {
                        // Observable.interval emits on RxJava's computation scheduler, so the
                        // dialog update is moved to the main thread.
                        launch(Dispatchers.Main) {
                            progressDialog.updateProgress(progress)
                        }
                    }
                }
                repository.uploadBgm(filename,maxsize,foldername,chunk,body)
            }.apply {
                this.map {
                    activityContext.trackFileEventWithDuration(
                        R.string.super_recording_panel,
                        textId,
                        HdIO.Input,
                        destFile,
                        this@LocalBgmViewModel.index,
                        HdTaskResult.Success
                    )
                    disposable?.dispose()
                    // Reset to 0 so the next upload's ticker counts up from the start.
                    progressDialog.updateProgress(0)
                    DialogUtil.dismissSafely(cancelDialog)
                    DialogUtil.dismissSafely(progressDialog)
                    if (uploading) {
                        // Publishes the upload result, the file name and the type, in that order.
                        resultLiveData.value = arrayOf(it,filename,type)
                    }
                }.ifError {
                    activityContext.trackFileEventWithDuration(
                        R.string.super_recording_panel,
                        textId,
                        HdIO.Input,
                        destFile,
                        this@LocalBgmViewModel.index,
                        HdTaskResult.Fail
                    )
                    disposable?.dispose()
                    progressDialog.updateProgress(0)
                    DialogUtil.dismissSafely(cancelDialog)
                    DialogUtil.dismissSafely(progressDialog)
                }
            }
        }
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    private fun initListener(context: Context){
        cancelDialog
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                // Closes only the confirm dialog; the upload and the ticker keep running.
                override fun onLeftButtonClick() {
                    cancelDialog.dismissSafely()
                }

                override fun onRightButtonClick() {
                    //停止上传
                    context.trackFileEventWithDuration(
                        R.string.super_recording_panel,
                        textId,
                        HdIO.Input,
                        destFile,
                        index,
                        HdTaskResult.Cancelled
                    )
                    uploading = false
                    progressDialog.dismissSafely()
                    disposable?.dispose()
                }
            })
        progressDialog.setCancelListener(object : ProgressCancelListener{
            override fun onCancel() {
                cancelDialog.showSafely()
            }
        })
    }
}
