/*
 * Reports a recording to analytics: each call sends a file event for the tracker's file, and for
 * VIP users whose time limit check with 0L returns false, it also sends an input-success event.
 */
package com.pelmezo.recording2text.tracking.helpers

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

/** 录音时长的追踪 */
class AudioRecordTracker {

    /**
     * Created once per instance from the creation time in milliseconds, so every call on one
     * tracker reports the same file.
     */
    private var mAudioFile = File("", System.currentTimeMillis().toString() + ".mp3")
    /** 记录打点 */
    fun trackRecording(context: Context, durationMs: Int, result: HdTaskResult) {
        // Integer division truncates: 2500 ms reports 2 seconds.
        context.trackFileEventWithDuration(
           R.string.track_voice_translate_recording,
           R.string.track_source_default,
            HdIO.Input,
            mAudioFile,
            durationMs / 1000,
            result
        )
        if (UserManager.getInstance().isVip()) {
            val isTimeLimitExceeded =
                AppPreferences.getInstance().isTimeLimitExceeded(0L)
            if (!isTimeLimitExceeded) {
                context.trackInputSuccess(
                   R.string.track_voice_translate_input,
                   R.string.track_voice_translate_recording,
                    durationMs / 1000
                )
            }
        }
    }
}
