package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.os.Looper
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Simultaneous interpretation (job 40), in the app as it starts: once recording runs, each sentence the speech
 * SDK reports is shown as the source text, and when it ends it is translated by the backend (the stand-in of
 * stubs/, which marks the text with its target language) and the translation is shown beneath.
 */
@RunWith(StartApp.Runner::class)
class SimultaneousInterpretationActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    private fun payload(text: String, begin: Long, end: Long) =
        """{"payload":{"result":"$text","begin_time":$begin,"time":$end}}"""

    @Test
    fun recognisedSentencesShowWithTheirTranslation() {
        val screen = Robolectric.buildActivity(SimultaneousInterpretationActivity::class.java).setup().get()
        val binding = screen.binding

        binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("recording runs", screen.viewModel.isRecordingValue())

        // The speech SDK is a stand-in that recognises nothing here: its events are given to the callback the
        // screen's session handed to it, as the SDK calls it.
        val sdk = field(field(field(screen.viewModel, "aliCloudAudioRecognize"), "recognizer"), "interpreter")
            as SpeechTranscriberCallback
        sdk.onTranscriptionStarted("{}", 0)
        sdk.onSentenceBegin("{}", 0)
        sdk.onTranscriptionResultChanged(payload("Good morning", 0, 800), 0)
        TestApp.waitFor(seconds = 20) { binding.resultText.text.toString() == "Good morning" }
        assertEquals("Good morning", binding.resultText.text.toString())

        sdk.onSentenceEnd(payload("Good morning everyone.", 0, 1500), 0)
        TestApp.waitFor(seconds = 20) { binding.infoText.text.isNotEmpty() }
        assertEquals("Good morning everyone.", binding.resultText.text.toString())
        val translation = binding.infoText.text.toString()
        assertTrue(translation, translation.startsWith("[") && translation.endsWith("] Good morning everyone."))

        binding.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a second tap pauses", screen.viewModel.isRecordingValue())
    }
}
