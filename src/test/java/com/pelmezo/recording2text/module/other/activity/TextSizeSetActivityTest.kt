package com.pelmezo.recording2text.module.other.activity

import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.EditText
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivity
import com.pelmezo.recording2text.view.text.FontSizeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The transcript font size: the largest size chosen on the settings screen is kept, and the live
 * transcript of the record-and-transcribe screen opened afterwards shows its text in that size.
 */
@RunWith(StartApp.Runner::class)
class TextSizeSetActivityTest {
    private fun sp(value: Float, screen: android.app.Activity) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, screen.resources.displayMetrics)

    @Test
    fun theChosenSizeIsKeptAndUsedByTheTranscript() {
        val settings = Robolectric.buildActivity(TextSizeSetActivity::class.java).setup()
        val slider = settings.get().requireViewById<FontSizeView>(R.id.fontSizeView)
        // a touch at the right end of the slider picks its last (largest) step
        val x = slider.width.toFloat() - 1
        val now = SystemClock.uptimeMillis()
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        settings.pause().stop().destroy()

        val transcribe = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val text = transcribe.get().requireViewById<EditText>(R.id.etRecognizeResult)
        assertEquals(sp(22f, transcribe.get()), text.textSize, 0.01f)
        transcribe.pause().stop().destroy()
    }
}
