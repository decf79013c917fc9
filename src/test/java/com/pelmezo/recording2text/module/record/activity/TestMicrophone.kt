package com.pelmezo.recording2text.module.record.activity

import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

/**
 * The host's AudioRecord as a microphone in the room: a read takes as long as the audio it returns (a
 * 440 Hz tone at the recorder's rate), as a device's does. Without it a read returns at once and the
 * recorder's loop floods its writers.
 */
object TestMicrophone {
    fun install(sampleRate: Int = 16000) {
        var sample = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInShorts * 1000L / sampleRate)
                for (i in 0 until sizeInShorts) {
                    audioData[offsetInShorts + i] = (8000 * sin(2 * PI * 440 * sample++ / sampleRate)).toInt().toShort()
                }
                return sizeInShorts
            }
        })
    }
}
