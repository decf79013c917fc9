package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.util.concurrent.locks.LockSupport
import kotlin.math.PI
import kotlin.math.sin

/**
 * The host's AudioRecord as a microphone in the room: a read takes as long as the audio it returns (a
 * 440 Hz tone at the recorder's rate), as a device's does. Without it a read returns at once and the
 * recorder's loop floods its writers.
 */
object TestMicrophone {
    /** A recording screen's set-up: its permissions granted, this microphone. */
    fun prepareRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        install()
    }

    /**
     * A recording test's set-up and tear-down, as a rule: [prepareRecording] before each test; after it (and after
     * the test's own @After, which ends its screens) the recorder's read loop sees the pause after its current read
     * (100 ms of audio) before this microphone is taken away.
     */
    class RecordingSetUp : ExternalResource() {
        override fun before() = prepareRecording()

        override fun after() {
            Thread.sleep(200)
            ShadowAudioRecord.clearSource()
        }
    }

    /** [speed] times faster than real time, for a test of a long recording; [signal] gives each sample (a 440 Hz tone). */
    fun install(sampleRate: Int = 16000, speed: Int = 1, signal: (Long) -> Short = { (8000 * sin(2 * PI * 440 * it / sampleRate)).toInt().toShort() }) {
        var sample = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                LockSupport.parkNanos(sizeInShorts * 1_000_000_000L / sampleRate / speed)
                for (i in 0 until sizeInShorts) {
                    audioData[offsetInShorts + i] = signal(sample++)
                }
                return sizeInShorts
            }
        })
    }

    /** What the recognition tests say into the microphone ([speak]), and words of it that pocketsphinx hears. */
    const val SPEECH = "Hello world. I want to go home now."
    private val words = Regex("\\b(hello|world|want|go|home|now)\\b", RegexOption.IGNORE_CASE)

    /** Whether [text] holds some of the words of [SPEECH]. */
    fun heard(text: CharSequence) = words.containsMatchIn(text)

    /** English speech made with espeak-ng (`espeak-ng -v en-us`), as 16 kHz mono samples (through ffmpeg). */
    @JvmStatic
    fun speech(text: String = SPEECH): ShortArray {
        val wav = File.createTempFile("speech", ".wav")
        ProcessBuilder("espeak-ng", "-v", "en-us", "-w", wav.path, text).start().waitFor()
        val pcm = ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", wav.path, "-ar", "16000", "-ac", "1", "-f", "s16le", "-")
            .start().inputStream.readBytes()
        wav.delete()
        return ShortArray(pcm.size / 2) { ((pcm[2 * it].toInt() and 0xff) or (pcm[2 * it + 1].toInt() shl 8)).toShort() }
    }

    /** [speech] said into this microphone once reading starts: half a second of quiet, the speech, then quiet. */
    fun speak(text: String = SPEECH) {
        val samples = speech(text)
        install { val k = it - 8000; if (k >= 0 && k < samples.size) samples[k.toInt()] else 0 }
    }
}
