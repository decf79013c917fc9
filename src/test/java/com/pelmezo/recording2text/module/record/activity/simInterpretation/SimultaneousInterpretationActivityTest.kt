package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alvaza.AudioRender
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Simultaneous interpretation, in the app as it starts: once recording runs, the speech said into the
 * microphone (English made with espeak-ng) is heard by the speech SDK's stand-in (pocketsphinx) and shown as the
 * source text; each finished sentence is translated by the backend (the stand-in of stubs/) and shown beneath;
 * save keeps the recording, the heard text as its subtitles and the translation.
 */
@RunWith(StartApp.Runner::class)
class SimultaneousInterpretationActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    @Test
    fun heardSentencesShowWithTheirTranslationAndAreSaved() {
        TestMicrophone.speak()
        // opened from the tools tab once the main screen, as it opens, has fetched the speech token
        val opened = ToolsTab.tap(EnToolsFragmentClick.SimultaneousInterpretation)
        assertEquals(SimultaneousInterpretationActivity::class.java.name, opened.component!!.className)
        TestApp.waitFor { !TokenManager.getInstance().aliTaskToken.isNullOrEmpty() }
        val controller = Robolectric.buildActivity(SimultaneousInterpretationActivity::class.java, opened).setup()
        val screen = controller.get()
        val binding = screen.binding

        binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("recording runs", screen.viewModel.isRecordingValue())
        TestApp.waitFor(seconds = 40) { TestMicrophone.heard(binding.resultText.text) && TestMicrophone.heard(binding.infoText.text) }
        assertTrue(binding.resultText.text.toString(), TestMicrophone.heard(binding.resultText.text))
        assertTrue(binding.infoText.text.toString(), TestMicrophone.heard(binding.infoText.text))
        assertTrue("the translation shows while recording", binding.infoText.isShown)

        binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a second tap pauses", screen.viewModel.isRecordingValue())
        val translation = binding.infoText.text.toString()

        // save: the recording with its audio, the heard text as subtitles and the translation, then the main screen
        binding.recordText.performClick()
        var next: Intent? = null
        TestApp.waitFor(seconds = 20) { next = shadowOf(screen).nextStartedActivity; next != null }
        val audio = File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        TestApp.waitFor { AudioRender.decode(audio.path).frames > 16000 }
        assertTrue(AudioRender.decode(audio.path).frames > 16000)
        val item = FileExtItemDbUtil.queryItemDataByFilePath(audio.path)!!
        assertEquals(File(StoragePaths.getSrtDir(), audio.nameWithoutExtension + ".srt").path, item.recognizeFilePath)
        assertTrue(TestMicrophone.heard(File(item.recognizeFilePath).readText()))
        assertEquals(translation, File(item.translateFilePath).readText())
        controller.pause().stop().destroy()
    }

    @Test
    fun theBackArrowShowsBeforeRecordingAndLeaves() {
        val controller = Robolectric.buildActivity(SimultaneousInterpretationActivity::class.java).setup()
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.closeImage.visibility)
        screen.binding.closeImage.performClick()
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
    }

    @After
    fun closeMain() = ToolsTab.close()
}
