/*
 * Feeds AudioDetailHighLighter two back-to-back subtitles and moves a playback position through
 * them. updateList fills the EditText with the subtitles' text in order. onUpdateTime is expected
 * to mark the subtitle whose range holds the position with a ForegroundColorSpan and report it as
 * currentSubtitle. The main looper is idled after each call so posted work is done before anything
 * is checked.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.ScrollView
import com.hd.subtitle.srt.util.Subtitle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Review playback: the transcript follows the player, the playing subtitle highlighted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioDetailHighLighterTest {

    /**
     * Times use the same unit as the position passed to onUpdateTime.
     */
    private fun subtitle(text: String, timeIn: Long, timeOut: Long) = Subtitle().apply {
        this.text = text
        this.timeIn = timeIn
        this.timeOut = timeOut
    }

    /**
     * single() throws on zero or several matching spans, so each check also proves that exactly
     * one subtitle carries the highlight colour.
     */
    private fun highlighted(edit: EditText): String {
        val text = edit.text as Spanned
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .single { it.foregroundColor == 0xFF6292FF.toInt() }
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
    }

    @Test
    fun thePlayingSubtitleIsHighlightedAsTimeMoves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        val scroll = ScrollView(activity)
        val highLighter = AudioDetailHighLighter()
        val first = subtitle("Good morning. ", 0, 2000)
        val second = subtitle("Let us begin.", 2000, 5000)
        highLighter.updateList(edit, listOf(first, second))
        shadowOf(Looper.getMainLooper()).idle()
        // The texts are joined as given; the trailing space in the first one is what separates the
        // words.
        assertEquals("Good morning. Let us begin.", edit.text.toString())

        // 3000 falls in the second subtitle's range of 2000 to 5000.
        highLighter.onUpdateTime(edit, scroll, 3000, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Let us begin.", highlighted(edit))
        assertEquals(second, highLighter.currentSubtitle)

        // Seeking back moves the highlight to the earlier subtitle.
        highLighter.onUpdateTime(edit, scroll, 1000, false)
        // 1000 falls in the first subtitle's range of 0 to 2000, so the highlight moves back.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Good morning. ", highlighted(edit))
        assertEquals(first, highLighter.currentSubtitle)
    }

    @Test
    fun anEditedTranscriptIsHighlightedWhilePlaybackStaysInTheSameSubtitle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        val scroll = ScrollView(activity)
        val highLighter = AudioDetailHighLighter()
        // 2000 is both the first subtitle's end and the second's start. The positions used, 3000
        // and 3500, stay clear of that edge.
        val subtitles = listOf(subtitle("Good morning. ", 0, 2000), subtitle("Let us begin.", 2000, 5000))
        highLighter.updateList(edit, subtitles)
        highLighter.onUpdateTime(edit, scroll, 3000, false)
        shadowOf(Looper.getMainLooper()).idle()

        // the proof edit comes back with new words; playback goes on inside the same subtitle
        subtitles[1].text = "Let us start."
        // The same Subtitle objects are passed again, with only the second one's text changed.
        highLighter.updateList(edit, subtitles)
        // 3500 is still inside the second subtitle, so the highlight must cover the new words
        // rather than the old span bounds.
        highLighter.onUpdateTime(edit, scroll, 3500, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Let us start.", highlighted(edit))
    }
}
