/*
 * Tests RecorderController on its own, with a callback that records every status and volume it
 * gets in the two lists. The first test sends start twice, a failure and then stop, and expects
 * exactly one start and one stop. So a repeated start is reported once, and once a failure has
 * ended the recording, the later stop adds no second stop. The second test sends two microphone
 * buffers and compares the two levels reported.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import com.pelmezo.recording2text.recorder.state.RecordStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.sin

/** Voice-changer recording: the recorder's state and level as the screen receives them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecorderControllerTest {

    private val statuses = mutableListOf<RecordStatus>()
    private val volumes = mutableListOf<Double>()
    /**
     * A fresh controller and fresh lists are created for each test, because JUnit makes a new
     * test-class instance per test method.
     */
    private val controller = RecorderController(object : RecorderCallback {
        override fun onStatusChanged(status: RecordStatus) {
            statuses.add(status)
        }

        override fun onVolumeChanged(volume: Double) {
            volumes.add(volume)
        }
    })

    @Test
    fun eachStateChangeIsReportedOnceAndAFailureEndsTheRecording() {
        controller.onRecordStarted()
        controller.onRecordStarted()
        controller.onRecordFailed(-3, "device busy")
        controller.onRecordStopped()
        assertEquals(listOf(RecordStatus.STATUS_START, RecordStatus.STATUS_STOP), statuses)
    }

    @Test
    fun louderMicrophoneInputGivesAHigherLevel() {
        // Both buffers hold 1024 samples of the same sine wave, one about 8·2π ≈ 50 samples long;
        // only the amplitude differs, 200 against 20000.
        val quiet = ShortArray(1024) { (200 * sin(it / 8.0)).toInt().toShort() }
        val loud = ShortArray(1024) { (20000 * sin(it / 8.0)).toInt().toShort() }
        controller.onMICData(quiet, quiet.size)
        controller.onMICData(loud, loud.size)
        // Each onMICData call must give exactly one volume report.
        assertEquals(2, volumes.size)
        assertTrue(volumes[1] > volumes[0])
    }
}
