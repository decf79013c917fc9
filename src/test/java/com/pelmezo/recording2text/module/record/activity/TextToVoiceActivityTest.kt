package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.data.items.VoiceSetItem
import com.pelmezo.recording2text.databinding.ControlPanelBinding2
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.settings.UserManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import stub.speech.PocketSphinx
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The text-to-speech screen as the app starts it: a pause written into the text is not counted, and
 * "listen" has the backend speak the text, with the pause as long as written, and plays what comes back; a VIP saves the speech (espeak-ng, in the voice
 * and with the music chosen), with its text, to the library and the review opens; the voice settings keep what their
 * OK and their step buttons set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextToVoiceActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    /** The app's crash handler (installed by the start-up) ends the process: the other tests keep the JVM's. */
    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
        UserManager.getInstance().logout()
        // the music a test chose is the app's default (none) again for the next
        TtsConfigStore.getInstance().setBackgroundSet(TtsConfigStore.getInstance().createDefaultBackgroundSet())
        TtsConfigStore.getInstance().outputFormat = AudioFormat.MP3
    }

    @Test
    fun pausesAreNotCountedAndListeningPlaysTheSpeech() {
        // the device's player knows the speech's length (two seconds); the address it is given is kept
        var played: String? = null
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            ShadowMediaPlayer.MediaInfo(2000, 0)
        }
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)

        binding.editText.addFileExtra(FileExtra("[1.5s]"))
        binding.editText.setText("Hello[1.5s]there")
        assertEquals("10" + screen.getString(R.string.tts_characters), binding.tvWordCount.text.toString())

        binding.btnTryListen.performClick()
        // the presenter asks for the task's state a second after the upload
        TestApp.waitFor(seconds = 30, clockStep = Duration.ofMillis(100)) { binding.imgPause.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, binding.imgPause.visibility)
        assertEquals(screen.getString(R.string.tts_pause), binding.tvPlayState.text.toString())
        assertEquals("00:00:02", binding.tvTotalTime.text.toString())
        // the speech it plays holds the pause: 1.5 s of silence (ffmpeg's silencedetect, below -50 dB)
        val log = ProcessBuilder("ffmpeg", "-nostdin", "-i", played!!, "-af", "silencedetect=n=-50dB:d=0.2", "-f", "null", "-")
            .redirectErrorStream(true).start().inputStream.bufferedReader().readText()
        val longest = Regex("silence_duration: ([0-9.]+)").findAll(log).maxOf { it.groupValues[1].toDouble() }
        assertEquals(1.5, longest, 0.15)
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
        // the voice and the music as their screens leave them: the backend's American English voice, its first music
        val voice = backend("api/v4/getvoicelist", "classifyid", "2").getAsJsonArray("data")
            .map { it.asJsonObject }.first { it["voicename"].asString == "English (America)" }
        TtsConfigStore.getInstance().setVoiceSet(TtsConfigStore.getInstance().voiceSet.apply { speakerId = voice["id"].asString })
        val music = backend("v1/alivoice/bgmusic", "client", "android").getAsJsonObject("data")
            .entrySet().first().value.asJsonObject.getAsJsonArray("list")[0].asJsonObject["url"].asString
        TtsConfigStore.getInstance().setBackgroundSet(TtsConfigStore.getInstance().backgroundSet.apply {
            enableBackgroundMusic = true
            backgroundMusicExtPath = music
        })
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)

        binding.editText.addFileExtra(FileExtra("[1s]"))
        binding.editText.setText("[1s]Please open the window.")
        binding.btnSaveAudio.performClick()
        TestApp.waitFor(seconds = 30, clockStep = Duration.ofMillis(100)) { shadowOf(screen).peekNextStartedActivity() != null }

        val review = shadowOf(screen).nextStartedActivity
        assertEquals(AudioReviewActivity::class.java.name, review.component!!.className)
        val saved = (review.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        // the speech is heard back (pocketsphinx), with the music (a 440 Hz tone) under it
        val heard = PocketSphinx.recognizeFile(File(saved)).joinToString(" ") { it.text() }
        assertTrue(heard, heard.contains("window"))
        val pcm = ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", saved, "-f", "s16le", "-ac", "1", "-ar", "8000", "-")
            .start().inputStream.readBytes()
        val samples = java.nio.ByteBuffer.wrap(pcm).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        fun power(hz: Double): Double {
            var re = 0.0
            var im = 0.0
            for (i in 0 until samples.limit()) {
                re += samples[i] * Math.cos(2 * Math.PI * hz * i / 8000)
                im += samples[i] * Math.sin(2 * Math.PI * hz * i / 8000)
            }
            return re * re + im * im
        }
        assertTrue(power(440.0) > 10 * power(470.0))
        val item = FileExtItemDbUtil.queryItemDataByFilePath(saved)
        assertNotNull(item)
        assertEquals("[1s]Please open the window.", File(item!!.recognizeFilePath).readText())
        controller.pause().stop().destroy()
    }

    @Test
    fun aTitleTakenInTheChosenFormatIsRefused() {
        // speech saved as WAV (the settings' choice), and a WAV of that name already in the library
        TtsConfigStore.getInstance().outputFormat = AudioFormat.WAV
        TestApp.libraryWav("Meeting.wav")
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val binding = TextToVoiceActivity.getBinding(controller.get())
        val title = binding.titleBar.inputText
        val generated = title.text.toString()

        binding.titleBar.micButton.performClick()
        title.setText("Meeting")
        title.clearFocus()
        assertEquals(generated, title.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun theVoiceSettingsKeepWhatOkAndTheStepButtonsSet() {
        val store = TtsConfigStore.getInstance()
        val voice = Gson().toJson(store.voiceSet)
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val binding = TextToVoiceActivity.getBinding(controller.get())
        fun open(): ControlPanelBinding2 {
            binding.btnVoiceSet.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // a person sees and reaches each control, the four reset buttons with their word
            assertEquals(listOf<String>(), ShownControls.faults(ShadowDialog.getLatestDialog().window!!.decorView))
            return ControlPanelBinding2.bind(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        }
        var panel = open()
        panel.seekBarThree.progress = 7
        panel.seekBarTwo.progress = 3
        panel.seekBarFour.progress = 9
        panel.pitchText.performClick()
        assertEquals(listOf(7, 3, 9), store.voiceSet.run { listOf(voiceSpeed, voiceTone, voiceVolume) })

        // with a music chosen (as the music list leaves it), its volume and the seconds before and after the speech
        store.setBackgroundSet(store.backgroundSet.apply { enableBackgroundMusic = true })
        panel = open()
        panel.seekBarOne.progress = 6
        repeat(2) { panel.imgBackgroundIncreaseTime.performClick() }
        panel.imgBackgroundReduceTime.performClick()
        panel.imgTextPlayDelayIncrease.performClick()
        panel.pitchText.performClick()
        assertEquals(listOf(6, 1, 1), store.backgroundSet.run { listOf(soundVolume, addAfterMusicTime, addBeforeMusicTime) })
        store.setVoiceSet(Gson().fromJson(voice, VoiceSetItem::class.java))
        controller.pause().stop().destroy()
    }

    @Test
    fun listeningFromTheCursorSpeaksItsWholeSentence() {
        var played: String? = null
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            ShadowMediaPlayer.MediaInfo(2000, 0)
        }
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val binding = TextToVoiceActivity.getBinding(controller.get())

        // the cursor stands in the second sentence, which runs to the end of the text
        binding.editText.setText("Close the door. Please open the window")
        binding.editText.setSelection(20)
        binding.btnFinishAudition.performClick()
        TestApp.waitFor(seconds = 30, clockStep = Duration.ofMillis(100)) { played != null }

        val speech = File.createTempFile("audition", ".mp3")
        speech.writeBytes(OkHttpClient().newCall(Request.Builder().url(played!!).build()).execute().body!!.bytes())
        val heard = PocketSphinx.recognizeFile(speech).joinToString(" ") { it.text() }
        assertTrue(heard, heard.contains("window"))
        controller.pause().stop().destroy()
    }

    /** A list the backend serves, asked for as the app asks (a form post). */
    private fun backend(path: String, key: String, value: String) = JsonParser.parseString(OkHttpClient().newCall(
        Request.Builder().url(TestBackend.server.baseUrl() + path).post(FormBody.Builder().add(key, value).build()).build()
    ).execute().body!!.string()).asJsonObject

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
