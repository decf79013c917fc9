package com.pelmezo.recording2text.common.record

/**
 * Recording length past which the live-transcription screens switch their floating hint from the
 * silence hint to the long-recording hint. It is the same one minute that
 * RecorderServiceModel.isWithinTimeLimit allows a non-VIP recording.
 */
object RecordLimitConfig {

    private const val MAX_DURATION_MS = 60 * 1000L

    @JvmStatic
    fun getMaxDuration(): Long = MAX_DURATION_MS
}
