package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import android.view.View
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * The text-to-speech screen (job 41) as the app starts it: a pause written into the text is not counted, and
 * "listen" has the backend speak the text and plays what comes back; a VIP saves the speech (the pause sent as an
 * SSML break), with its text, to the library and the review opens.
 */
@RunWith(RobolectricTestRunner::class)
class TextToVoiceActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    /** The app's crash handler (installed by the start-up) ends the process: the other tests keep the JVM's. */
    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
        UserManager.getInstance().logout()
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
        // the presenter asks for the task's state a second after the upload
        TestApp.waitFor(seconds = 30, clockStep = Duration.ofMillis(100)) { binding.imgPause.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, binding.imgPause.visibility)
        assertEquals(screen.getString(2131821966), binding.tvPlayState.text.toString())
        assertEquals("00:00:02", binding.tvTotalTime.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aVipSavesTheSpeechWithItsTextToTheLibrary() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // a signed-in member whose VIP runs to a later second than the server's (set here, by the test alone)
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(UserinfoBean().apply { nowtime = 1000 })
        UserManager.getInstance().setVip(VipBean().apply { authValue = 2000 })
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)

        binding.editText.addFileExtra(FileExtra("[1s]"))
        binding.editText.setText("Hello[1s]there")
        binding.btnSaveAudio.performClick()
        TestApp.waitFor(seconds = 30, clockStep = Duration.ofMillis(100)) { shadowOf(screen).peekNextStartedActivity() != null }

        val review = shadowOf(screen).nextStartedActivity
        assertEquals(AudioReviewActivity::class.java.name, review.component!!.className)
        val saved = (review.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        // the pause went as a break tag; the stand-in speaks 0.2 s a character of what it was sent (16 kHz, 16-bit)
        val ssml = "Hello<break time=\"1s\"/>there"
        assertEquals(44 + (16000 * 0.2 * ssml.length).toInt() * 2, File(saved).length().toInt())
        val item = FileExtItemDbUtil.queryItemDataByFilePath(saved)
        assertNotNull(item)
        assertEquals("Hello[1s]there", File(item!!.recognizeFilePath).readText())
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
