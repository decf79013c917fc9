package com.pelmezo.recording2text.module.record.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Polyphonic characters (job 45): a chosen reading is written after the character as a tag. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PolyphonicViewModelTest {

    @Test
    fun choosingAReadingTagsTheCharacterOnceOrEverywhere() {
        val viewModel = PolyphonicViewModel()
        viewModel.processText("长江很长", emptySet())

        // Each 长 is offered: tapping the first one posts its readings.
        val shown = viewModel.resultText.value as Spanned
        val spans = shown.getSpans(0, shown.length, ClickableSpan::class.java).sortedBy { shown.getSpanStart(it) }
        assertEquals(listOf(0, 3), spans.map { shown.getSpanStart(it) })
        spans[0].onClick(TextView(RuntimeEnvironment.getApplication()))
        val choice = viewModel.pinyinChoice.value!!
        assertTrue(choice.pinyin.map { it.numberPy }.containsAll(listOf("chang2", "zhang3")))

        viewModel.replacePinyin(shown.toString(), 0, choice, "zhang3")
        assertEquals("长[=zhang3]江很长", viewModel.resultText.value.toString())
        assertEquals(10, viewModel.cursor)
        assertEquals(setOf("[=zhang3]"), viewModel.extraList.map { it.content }.toSet())

        // The same choice for every 长 replaces the tag already there.
        val again = viewModel.resultText.value.toString()
        choice.replaceAll = true
        viewModel.replacePinyin(again, 0, choice.copy(startIndex = 0), "chang2")
        assertEquals("长[=chang2]江很长[=chang2]", viewModel.resultText.value.toString())
    }
}
