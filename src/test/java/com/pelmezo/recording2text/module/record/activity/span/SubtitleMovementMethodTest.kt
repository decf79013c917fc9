/*
 * Checks that SubtitleMovementMethod turns a tap on an EditText into a call to the listener of the
 * SubtitleSpan under that point. Two spans cover the two lines of one SpannableString. The view is
 * laid out at a fixed size so lines have positions, then down/up pairs go straight to the movement
 * method, and a shared variable records which span's listener ran.
 */
package com.pelmezo.recording2text.module.record.activity.span

import android.app.Activity
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hd.subtitle.srt.util.Subtitle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Proof edit: tapping a subtitle in the editable text selects that subtitle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubtitleMovementMethodTest {

    @Test
    fun tapOnASubtitleRunsItsSpanAndTheTextStaysEditable() {
        // The set-up activity serves only as the Context for the EditText.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        val first = SubtitleSpan(Subtitle())
        val second = SubtitleSpan(Subtitle())
        var clicked: SubtitleSpan? = null
        first.onClickListener = { clicked = it }
        second.onClickListener = { clicked = it }
        val text = SpannableString("first line\nsecond line")
        // Indices 0 to 10 cover exactly "first line". Index 10 is the newline, so the second span
        // starts at 11.
        text.setSpan(first, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(second, 11, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // EDITABLE keeps the buffer an Editable, which the editableText check below depends on.
        edit.setText(text, TextView.BufferType.EDITABLE)
        edit.movementMethod = SubtitleMovementMethod.getInstance()
        // Measuring and laying out gives the view a Layout; without it edit.layout has nothing to
        // report line tops from.
        edit.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        edit.layout(0, 0, 1000, 1000)

        val lineTop = edit.layout.getLineTop(1) + edit.totalPaddingTop + 1f
        tap(edit, edit.totalPaddingLeft + 2f, lineTop)
        assertEquals(second, clicked)
        // The tap must not swap the editable buffer for another text.
        assertEquals(edit.editableText, edit.text)

        clicked = null
        tap(edit, edit.totalPaddingLeft + 2f, edit.totalPaddingTop + 1f)
        assertEquals(first, clicked)

        clicked = null
        // This point is far below both lines of the 1000 by 1000 view, and no listener is expected
        // to run.
        tap(edit, 999f, 999f)
        assertNull(clicked)
    }

    /**
     * The helper sends ACTION_DOWN, then ACTION_UP 10 ms later at the same point, straight to the
     * movement method rather than through the view's own touch dispatch.
     */
    private fun tap(view: EditText, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        val method = view.movementMethod
        method.onTouchEvent(view, view.text, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        method.onTouchEvent(view, view.text, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
