/*
 * Turns recording SDK listener events into recorder status and volume updates. Start, stop and
 * failure all pass through updateStatus, which keeps the last status, drops repeats, posts the
 * status to statusLiveData and calls the callback. Microphone buffers become a volume sent to the
 * callback, while onGetRecordStatus posts its integer to volumeLiveData.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import androidx.lifecycle.MutableLiveData
import com.pridaria.audio.core.RecSdkManager
import com.pelmezo.recording2text.recorder.state.RecordStatus
import com.pelmezo.recording2text.util.Logger
import java.util.concurrent.atomic.AtomicReference

class RecorderController(var callback: RecorderCallback?) : RecSdkManager.RecordListener {
    private val statusLiveData = MutableLiveData(RecordStatus.STATUS_NO_READY)
    private val currentStatus = AtomicReference(RecordStatus.STATUS_NO_READY)
    val volumeLiveData = MutableLiveData<Int>(0)

    /**
     * 状态更新
     */
    private fun updateStatus(status: RecordStatus) {
        // Repeats are dropped: a stop and a later failure both map to STATUS_STOP, so the second
        // one produces no update.
        if (status == currentStatus.get()) return

        currentStatus.set(status)
        // postValue delivers the value on the main thread later, while the callback below runs at
        // once on the calling thread.
        statusLiveData.postValue(status)
        callback?.onStatusChanged(status)
    }

    /**
     * 通知音量变更
     */
    private fun notifyVolume(volume: Double) {
        callback?.onVolumeChanged(volume)
    }

    fun setRecorderCallback(callback: RecorderCallback?) {
        this.callback = callback
    }

    override fun onRecordStopped() {
        Logger.logWtf("VERecorderListener", "onRecordSuccess")
        updateStatus(RecordStatus.STATUS_STOP)
    }

    override fun onAppData(buffer: ShortArray, i: Int) {
    }

    override fun onRecordStarted() {
        updateStatus(RecordStatus.STATUS_START)
    }

    override fun onGetRecordStatus(type: Int) {
        volumeLiveData.postValue(type)
    }

    override fun onMICData(buffer: ShortArray, i: Int) {
        computeRms(buffer) { notifyVolume(it) }
    }

    override fun onRecordFailed(nResult: Int, msg: String?) {
        Logger.logWtf("VERecorderListener", "onRecordFailed nResult:$nResult msg:$msg")
        updateStatus(RecordStatus.STATUS_STOP)
    }
}
