package com.pelmezo.recording2text.module.record.activity

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.hd.subtitle.srt.util.Subtitle
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.EditDetailUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Proof edit: the transcript becomes one span per subtitle, and edits land in the right subtitle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProofEditViewModelTest {

    private fun subtitle(text: String, timeIn: Long, timeOut: Long) = Subtitle().apply {
        this.text = text
        this.timeIn = timeIn
        this.timeOut = timeOut
    }

    @Test
    fun typingInsideASubtitleChangesOnlyThatSubtitle() {
        val dispatcher = UseCaseDispatcher.getInstance()
        val subtitles = listOf(subtitle("Hello there. ", 0, 1500), subtitle("See you.", 1500, 3000))
        dispatcher.putUseCase(EditDetailUseCase("/audio.mp3", subtitles, 1500))
        val viewModel = ProofEditViewModel(dispatcher)
        viewModel.onCreate()

        // The subtitle playing at 1500 ms starts selected.
        assertEquals(1500.0, viewModel.selectedStartTime, 0.0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        edit.setText(viewModel.textLiveData.value, TextView.BufferType.EDITABLE)
        edit.addTextChangedListener(viewModel.textWatcher)

        edit.text.insert(edit.text.indexOf("you"), "all of ")
        assertEquals("See all of you.", viewModel.selectedSubtitle!!.text)
        // Replacing a word with one of the same length is an edit too.
        val at = edit.text.indexOf("you")
        edit.text.replace(at, at + 3, "her")
        assertEquals("See all of her.", viewModel.selectedSubtitle!!.text)
        // The caller's subtitles are copies: the stored list is untouched until saved.
        assertEquals("See you.", subtitles[1].text)
    }
}
