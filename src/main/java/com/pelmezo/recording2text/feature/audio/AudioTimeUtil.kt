/*
 * Converts between byte counts, milliseconds and seconds for audio, and releases a MediaPlayer
 * without throwing.
 */
package com.pelmezo.recording2text.feature.audio

import android.media.MediaPlayer
import com.pelmezo.recording2text.recorder.AudioConfig2
import com.pelmezo.recording2text.util.Logger

//计算累计的毫秒
fun bytesToMillis(totalByte: Long): Long {
    // Integer division truncates: with one channel, 48000 bytes give 48000*1000/32000 = 1500 ms,
    // and with two channels the same bytes give 750 ms.
    return totalByte * 1000 / (AudioConfig2.getChannelCount() * 32000)
}

//毫秒转成整秒
fun millisToWholeSeconds(millis: Long): Int {
    return (millis / 1000).toInt()
}

/**
 * MediaPlayer 释放失败 catch 消除错误
 */
fun MediaPlayer.releasePlayer() {
    // Any exception from release is logged and dropped, so callers never see it.
    try {
        release()
    } catch (e: Exception) {
        Logger.logWtf("", "release ${e.message}")
    }
}

//毫秒转成秒
fun millisToSeconds(millis: Long): Long {
    return millis / 1000
}

//秒转成毫秒
fun secondsToMillis(seconds: Int): Long {
    return seconds.toLong() * 1000
}

//毫秒转成秒
fun floatMillisToSeconds(millis: Float): Float {
    return millis / 1000f
}

//毫秒转成秒
fun millisToSecondsFloat(millis: Long): Float {
    return millis / 1000f
}

//秒转成毫秒
fun secondsToMillisFloat(seconds: Float): Float {
    return (seconds * 1000)
}

//秒转成毫秒
fun secondsToMillisLong(seconds: Float): Long {
    return (seconds * 1000).toLong()
}
