package com.pelmezo.recording2text.recorder

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.RecordAbnormalType
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Plain voice recorder: start, pause, resume and save through the recorder the screen uses,
 * with Robolectric's AudioRecord as the microphone, into a WAV file (the MP3 encoder is native).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioRecorderModelTest {

    private val states = mutableListOf<Int>()
    private var bytesReported = 0L

    private val listener = object : AudioRecorderListener {
        override fun onAudioRecorderState(status: Int) {
            states.add(status)
        }

        override fun onAudioRecorderAbnormal(abnormalStatus: RecordAbnormalType) {}
        override fun onAudioRecorderModelVolumeChange(db: Double) {}
        override fun onAudioRecorderModelBytes(audioData: ByteArray) {
            bytesReported += audioData.size
        }

        override fun onAudioRecorderTime(time: Long) {}
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun pausedRecordingResumesIntoTheSameFileAndStopWritesAWav() {
        val model = AudioRecorderModel(listener, false, AudioFormat.WAV)
        model.startRecord()
        waitFor { model.recordedDurationMs >= 200 }
        assertTrue(model.isRecording)

        // A second start while recording is refused with a message, and nothing restarts.
        model.startRecord()
        assertEquals(listOf(R.string.record_starting), states)

        // The capture loop may finish the read it is in; after that the duration stays put.
        model.pauseRecord()
        assertFalse(model.isRecording)
        Thread.sleep(100)
        val pausedAt = model.recordedDurationMs
        Thread.sleep(200)
        assertEquals(pausedAt, model.recordedDurationMs)

        model.startRecord()
        waitFor { model.recordedDurationMs >= pausedAt + 200 }
        assertTrue(model.recordedDurationMs > pausedAt)

        // As the recorder screen saves: the toggle pauses first (the capture loop finishes its last
        // read), then the recording stops and the writer closes the file.
        model.pauseRecord()
        Thread.sleep(100)
        model.stopRecord()
        assertFalse(model.isRecording)
        val wav: File = model.audioFile
        // 16 kHz mono 16-bit: 32 bytes a millisecond, after the 44-byte header.
        waitFor { wav.length() >= 44 + 32 * model.recordedDurationMs }
        val header = wav.readBytes().copyOfRange(0, 12)
        assertEquals("RIFF", String(header, 0, 4))
        assertEquals("WAVE", String(header, 8, 4))
        assertEquals(44 + 32 * model.recordedDurationMs, wav.length())
        assertEquals(bytesReported, 32 * model.recordedDurationMs)
    }

    @Test
    fun aPauseRightAfterTheStartHolds() {
        val model = AudioRecorderModel(listener, false, AudioFormat.WAV)
        model.startRecord()
        model.pauseRecord()
        Thread.sleep(300)
        val recording = model.isRecording
        model.stopRecord()
        assertFalse(recording)
    }
}
