package com.pelmezo.recording2text.module.record.activity

import android.os.Looper
import android.view.View
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.net.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The text-to-speech screen (job 41) as the app starts it: a pause written into the text is not counted, and
 * "listen" has the backend speak the text and plays what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class TextToVoiceActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    /** The app's crash handler (installed by the start-up) ends the process: the other tests keep the JVM's. */
    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Test
    fun pausesAreNotCountedAndListeningPlaysTheSpeech() {
        // the device's player knows the speech's length (two seconds)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)

        binding.editText.addFileExtra(FileExtra("[1s]"))
        binding.editText.setText("Hello[1s]there")
        assertEquals("10" + screen.getString(2131823149), binding.tvWordCount.text.toString())

        binding.btnTryListen.performClick()
        // the presenter asks for the task's state a second after the upload: the main looper's clock moves on
        val end = System.currentTimeMillis() + 30_000
        while (binding.imgPause.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }

        assertEquals(View.VISIBLE, binding.imgPause.visibility)
        assertEquals(screen.getString(2131821966), binding.tvPlayState.text.toString())
        assertEquals("00:00:02", binding.tvTotalTime.text.toString())
        controller.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
