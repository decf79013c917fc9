package com.pelmezo.recording2text.module.record.activity.translate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 39: voice translation opened from the tools tab. The record button starts the recognition; what the speech
 * SDK recognises (its callbacks, which the vendor SDK's stand-in never calls) shows as it comes, and once the
 * button stops it the sentence is translated by the backend (the stand-in marks the text with its target
 * language) and shown in the conversation.
 */
@RunWith(StartApp.Runner::class)
class TranslateActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aRecognisedSentenceIsTranslatedIntoTheConversation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        ToolsTab.tapTool(main.get(), EnToolsFragmentClick.VoiceTranslate)
        val open = shadowOf(main.get()).nextStartedActivity
        assertEquals(TranslateActivity::class.java.name, open.component!!.className)
        val controller = Robolectric.buildActivity(TranslateActivity::class.java, open).setup()
        val screen = controller.get()
        val model = screen.viewModel

        screen.binding.recordButton.performClick()
        val translator = field(field(model, "voiceTranslatePresenter")!!, "aliTranslator")!!
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { field(translator, "transcriber") != null }
        val sdk = field(field(translator, "transcriber")!!, "callback") as SpeechTranscriberCallback
        sdk.onTranscriptionStarted("{}", 0)
        sdk.onTranscriptionResultChanged("""{"payload":{"index":1,"result":"早上"}}""", 0)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { model.translatedTextLiveObs.get() == "早上" }
        assertEquals("早上", model.translatedTextLiveObs.get())
        sdk.onSentenceEnd("""{"payload":{"index":1,"result":"早上好。"}}""", 0)

        // the button stops the recognition; the engine then closes its channel
        screen.binding.recordButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sdk.onChannelClosed("{}", 0)
        val list = screen.binding.recyclerView
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount > 0 && texts(list).any { it.endsWith("] 早上好。") }
        }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.contains("早上好。"))
        assertTrue(shown.toString(), shown.any { it.startsWith("[") && it.endsWith("] 早上好。") })
        controller.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
