/*
 * Holds the recorder screen's state as LiveData: the isNsEnabled preference, the recording and
 * finished flags, elapsed duration, a long-recording flag and the output file name. Amplitude
 * samples drive a silence timer. Quiet samples check whether three seconds have passed since the
 * last restart and set the finished flag. Loud samples restart the timer and clear the flag.
 * Duration updates latch the long-recording flag once past one second. The setters use setValue,
 * which LiveData only allows on the main thread.
 */
package com.pelmezo.recording2text.module.record.activity

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.recorder.AudioConfig2
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import java.io.File
import java.util.concurrent.TimeUnit

class RecorderViewModel(
    _context: Context,
    profileApp: AppPreferences,
    profileRecorder: RecorderPrefs
) : BaseViewModel() {
    private val profileEnabled = MutableLiveData(profileApp.isNsEnabled())
    private val recordingFlag = MutableLiveData(false)
    private var duration = MutableLiveData(0L)
    private val finishedFlag = MutableLiveData(false)
    private val longRecordingFlag = MutableLiveData(false)
    private val outputPath: MutableLiveData<String>
    /**
     * Elapsed-realtime mark of the last restart; the clock is monotonic, so wall-clock changes do
     * not disturb the silence check.
     */
    private var startTime: Long
    private val context = lazy { _context }
    private val fileNameBuilder = FileNameBuilder()

    init {
        // 构造时生成首个录音文件的名称
        outputPath = MutableLiveData(
            fileNameBuilder.createNewFile(
                File(""),
                "RECORDER",
                profileRecorder.format
            ).nameWithoutExtension
        )
        startTime = SystemClock.elapsedRealtime()
    }

    val durationMillis: Long
        get() = duration.value ?: 0L

    val isRecording: Boolean
        get() = recordingFlag.value == true

    val outputPathText: String
        get() = outputPath.value ?: ""

    val isDurationAtLeastOneSecond: Boolean
        get() = durationMillis >= TimeUnit.SECONDS.toMillis(1)

    fun getProfileEnabled(): MutableLiveData<Boolean> {
        return profileEnabled
    }

    fun getRecordingFlag(): MutableLiveData<Boolean> {
        return recordingFlag
    }

    fun getDuration(): MutableLiveData<Long> {
        return duration
    }

    fun getFinishedFlag(): MutableLiveData<Boolean> {
        return finishedFlag
    }

    fun getLongRecordingFlag(): MutableLiveData<Boolean> {
        return longRecordingFlag
    }

    fun getOutputPath(): MutableLiveData<String> {
        return outputPath
    }

    fun onAmplitude(amplitude: Double) {
        // 振幅低于阈值时检查静音是否超时，否则重新计时
        if (amplitude < AudioConfig2.getMp3Quality()) {
            checkTimeout()
        } else {
            restartTimer()
        }
    }

    private fun checkTimeout() {
        val now = SystemClock.elapsedRealtime()
        // 超过 3 秒无语音输入视作结束
        if (now - startTime >= TimeUnit.SECONDS.toMillis(3)) {
            finishedFlag.setValue(true)
        }
    }

    fun restartTimer() {
        startTime = SystemClock.elapsedRealtime()
        finishedFlag.setValue(false)
    }

    fun setOutputPath(name: String) {
        outputPath.setValue(name)
    }

    fun setRecordingFlag(recording: Boolean) {
        recordingFlag.setValue(recording)
    }

    fun setDuration(millis: Long) {
        // The flag is only ever raised here, and a null value never equals false. The test is
        // strictly greater than one second, while isDurationAtLeastOneSecond uses ≥: 1 000 ms
        // passes that getter but leaves this flag false.
        if (millis > TimeUnit.SECONDS.toMillis(1) && longRecordingFlag.getValue() == false) {
            longRecordingFlag.setValue(true)
        }
        duration.setValue(millis)
    }
}
