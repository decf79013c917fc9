/*
 * Runs text to speech and the text material library as one flow. The library is started for a
 * result, its single category is checked, and the second text is picked. The result is then
 * replayed into the text-to-speech screen with receiveResult. The picked text is appended to the
 * existing "Intro. " with nothing added between them, and the material's title is shown as its
 * name.
 */
package com.pelmezo.recording2text.module.file.activity

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.audio.adapter.TextMaterialAdapter
import com.pelmezo.recording2text.module.file.fragment.TextMaterialVpFragment
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The text material library, opened from text to speech as the app opens it: the categories the backend
 * (the stand-in) lists become tabs with their texts, and a picked text is appended to the text to speak.
 */
@RunWith(StartApp.Runner::class)
class TextMaterialActivityTest {
    @Test
    fun listsTheBackendsTextsAndHandsThePickedOneToTextToSpeech() {
        val tts = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup().get()
        val ttsBinding = TextToVoiceActivity.getBinding(tts)
        ttsBinding.editText.setText("Intro. ")
        // Lets two seconds of queued main-thread work run before the material button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ttsBinding.btnTextMaterial.performClick()
        val request = shadowOf(tts).nextStartedActivityForResult
        assertEquals(TextMaterialActivity::class.java.name, request.intent.component!!.className)

        val library = Robolectric.buildActivity(TextMaterialActivity::class.java, request.intent).setup().get()
        val tabs = library.requireViewById<TabLayout>(R.id.tabLayout)
        // The categories load asynchronously, and tabs appear only once they are in.
        TestApp.waitFor { tabs.tabCount > 0 }
        assertEquals(listOf("[stand-in] texts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val page = library.supportFragmentManager.fragments.filterIsInstance<TextMaterialVpFragment>().single()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as TextMaterialAdapter
        // The one page holds two texts; position 1, the second, is bound below and picked.
        assertEquals(2, adapter.itemCount)
        val row = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1) }
        // Tapping the label picks the text, and the library finishes at once with RESULT_OK.
        row.binding.labelView.performClick()
        assertTrue(library.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(library).resultCode)

        shadowOf(tts).receiveResult(request.intent, shadowOf(library).resultCode, shadowOf(library).resultIntent)
        // The picked text's content is appended to the text to speak, while its title "Thanks"
        // goes to the material name view.
        assertEquals("Intro. [stand-in] Thank you for listening.", ttsBinding.editText.text.toString())
        assertEquals("Thanks", ttsBinding.tvMaterialName.text.toString())
    }
}
