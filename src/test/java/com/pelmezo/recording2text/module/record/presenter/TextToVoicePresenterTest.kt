package com.pelmezo.recording2text.module.record.presenter

import android.app.Activity
import android.os.Looper
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * Text to speech, saved as audio (job 41): the text, with a pause written into it, goes to the backend as SSML
 * (the pause as a break tag); the speech it makes is downloaded to the chosen file and handed to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextToVoicePresenterTest {

    @Test
    fun theTextWithAPauseIsSavedAsSpeech() {
        val app = TestBackend.setUpApp()
        HdToastManager.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dest = File(activity.filesDir, "hello.wav")
        var saved: String? = null
        var error: String? = null
        val presenter = TextToVoicePresenter(activity, object : TextToVoicePresenter.TaskListener {
            override fun onSuccess(downloadPath: String) {
                saved = downloadPath
            }

            override fun onError(errorMessage: String?) {
                error = errorMessage ?: "error"
            }

            override fun onUrlReady(url: String) {}

            override fun onCancel() {}
        }, 0)

        presenter.downloadPath = dest.path
        presenter.requestAddTask("Hello[1s]there", hashSetOf(FileExtra("[1s]")), 1)
        // the presenter asks for the task's state a second after the upload: the main looper's clock moves on
        val end = System.currentTimeMillis() + 30_000
        while (saved == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        presenter.release()

        assertNull(error)
        assertEquals(dest.path, saved)
        val ssml = "Hello<break time=\"1s\"/>there"
        // the stand-in speaks 0.2 s a character of what it was sent: 16 kHz 16-bit mono after the 44-byte header
        assertEquals(44 + (16000 * 0.2 * ssml.length).toInt() * 2, dest.length().toInt())
    }
}
