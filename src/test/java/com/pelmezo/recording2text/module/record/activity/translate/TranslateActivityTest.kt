package com.pelmezo.recording2text.module.record.activity.translate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Voice translation opened from the tools tab. The record button starts the recognition of what is said
 * into the microphone (English made with espeak-ng): the speech SDK's stand-in hears it (pocketsphinx) and its words
 * show as they come; once the button stops it, the heard sentence is translated by the backend (the stand-in of
 * stubs/) and shown with its translation in the conversation.
 */
@RunWith(StartApp.Runner::class)
class TranslateActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aHeardSentenceIsTranslatedIntoTheConversation() {
        TestMicrophone.speak()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        ToolsTab.tapTool(main.get(), EnToolsFragmentClick.VoiceTranslate)
        val open = shadowOf(main.get()).nextStartedActivity
        assertEquals(TranslateActivity::class.java.name, open.component!!.className)
        val controller = Robolectric.buildActivity(TranslateActivity::class.java, open).setup()
        val screen = controller.get()
        val model = screen.viewModel

        screen.binding.recordButton.performClick()
        TestApp.waitFor(seconds = 40, clockStep = Duration.ofMillis(100)) { TestMicrophone.heard(model.translatedTextLiveObs.get() ?: "") }
        assertTrue(model.translatedTextLiveObs.get(), TestMicrophone.heard(model.translatedTextLiveObs.get() ?: ""))

        // the button stops the recognition: the sentence and its translation join the conversation
        screen.binding.recordButton.performClick()
        val list = screen.binding.recyclerView
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            texts(list).count { TestMicrophone.heard(it) } >= 2
        }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.count { TestMicrophone.heard(it) } >= 2)
        controller.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun theLanguagePickerShowsAFlagForEachHotLanguage() {
        val controller = Robolectric.buildActivity(TranslateActivity::class.java).setup()
        controller.get().viewModel.showLeftLanguageDialog()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // this build has no flag art: each language shows the placeholder, not an empty spot
        val hot = ShadowDialog.getLatestDialog().requireViewById<ViewGroup>(R.id.hotLayout)
        assertTrue(hot.childCount > 0)
        (0 until hot.childCount).forEach { assertNotNull(hot.getChildAt(it).requireViewById<ImageView>(R.id.cp_icon).drawable) }
        controller.pause().stop().destroy()
    }
}
