/*
 * Tests the two text holders used by the simultaneous-interpretation screen. HighlightedText
 * builds a spanned string and colours its newest sentence, and TextAccumulator joins translation
 * pieces in the order they arrive. Each test idles the main looper before it reads the LiveData
 * text.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.os.Looper
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Simultaneous interpretation: the live source text and the growing translation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveSubtitleTextTest {

    @Test
    fun newestSentenceIsHighlightedAfterTheFinishedOnes() {
        val text = HighlightedText()
        text.updateHighlighted("Hello. ", "How are", "How are")
        shadowOf(Looper.getMainLooper()).idle()

        val shown = text.text.value!!
        assertEquals("Hello. How are", shown.toString())
        val spans = shown.getSpans(0, shown.length, ForegroundColorSpan::class.java)
        // "Hello. " is 7 characters, so the highlight starts at index 7 and, as checked next, runs
        // to the end at 14.
        val highlight = spans.single { shown.getSpanStart(it) == 7 }
        assertEquals(shown.length, shown.getSpanEnd(highlight))
        // toInt() is needed because the hex literal is a Long, while foregroundColor is an Int.
        assertEquals(0xFF6292FF.toInt(), highlight.foregroundColor)
    }

    @Test
    fun translationsAccumulateInOrder() {
        val translation = TextAccumulator()
        translation.appendText("你好。")
        translation.appendText("怎么样")
        shadowOf(Looper.getMainLooper()).idle()
        // The pieces are joined directly, with no separator added.
        assertEquals("你好。怎么样", translation.text.value.toString())
    }
}
