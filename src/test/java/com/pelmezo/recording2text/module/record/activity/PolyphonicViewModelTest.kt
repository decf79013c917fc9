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

/** Polyphonic characters: a chosen reading is written after the character as a tag. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PolyphonicViewModelTest {

    @Test
    fun choosingAReadingTagsTheCharacterOnceOrEverywhere() {
        val viewModel = PolyphonicViewModel()
        viewModel.processText("创伤很创", emptySet())

        // Each 创 is offered: tapping the first one posts its readings (of six letters).
        val shown = viewModel.resultText.value as Spanned
        val spans = shown.getSpans(0, shown.length, ClickableSpan::class.java).sortedBy { shown.getSpanStart(it) }
        assertEquals(listOf(0, 3), spans.map { shown.getSpanStart(it) })
        spans[0].onClick(TextView(RuntimeEnvironment.getApplication()))
        val choice = viewModel.pinyinChoice.value!!
        assertTrue(choice.pinyin.map { it.numberPy }.containsAll(listOf("chuang1", "chuang4")))

        viewModel.replacePinyin(shown.toString(), 0, choice, "chuang1")
        assertEquals("创[=chuang1]伤很创", viewModel.resultText.value.toString())
        assertEquals(11, viewModel.cursor)
        assertEquals(setOf("[=chuang1]"), viewModel.extraList.map { it.content }.toSet())

        // The same choice for every 创 replaces the tag already there.
        val again = viewModel.resultText.value.toString()
        choice.replaceAll = true
        viewModel.replacePinyin(again, 0, choice.copy(startIndex = 0), "chuang4")
        assertEquals("创[=chuang4]伤很创[=chuang4]", viewModel.resultText.value.toString())
    }
}
