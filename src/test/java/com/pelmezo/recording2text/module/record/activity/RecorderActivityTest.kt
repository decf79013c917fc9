package com.pelmezo.recording2text.module.record.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.file.getDurationMillis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The plain recorder, in the app as it starts: a tap on the record button records from the
 * microphone (the host's AudioRecord), a second tap pauses, and saving puts the named MP3 (the default
 * format, encoded by the LAME library) in the library and opens the main screen with it.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecorderActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPausedRecordingIsSavedToTheLibrary() {
        val screen = Robolectric.buildActivity(RecorderActivity::class.java).setup().get()
        val binding = screen.binding
        // a person sees and reaches each control, the record button with the word of its state
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))

        tap(binding.recorderView)
        TestApp.waitFor(seconds = 20) { screen.viewModel.isDurationAtLeastOneSecond }
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))
        assertTrue("recording runs", screen.audioRecorderModel.isRecording())
        assertTrue(binding.timerText.text.isNotEmpty())

        tap(binding.recorderView)
        TestApp.waitFor(seconds = 20) { binding.pauseText.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.pauseText.visibility)
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))
        val name = screen.viewModel.outputPathText

        binding.recordText.performClick()
        TestApp.waitFor(seconds = 20) { screen.isFinishing }
        assertTrue("the screen hands on to the main screen", screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("com.pelmezo.recording2text.module.main.activity.MainActivity", next.component!!.className)

        val saved = FileExtItemDbUtil.listAllFiles().single { File(it.filePath).nameWithoutExtension == name }
        assertTrue("the default format, MP3", saved.filePath.endsWith(".mp3"))
        val file = File(saved.filePath)
        TestApp.waitFor(seconds = 20) { file.length() > 1000 }
        assertTrue("MPEG audio frames", TestApp.isMp3(file))
        assertTrue("its length, as the library reads it", file.getDurationMillis() >= 1000)
        assertNotNull(saved.waveGraphPath)
    }
}
