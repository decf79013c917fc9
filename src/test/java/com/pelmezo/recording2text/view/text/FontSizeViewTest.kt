package com.pelmezo.recording2text.view.text

import android.app.Activity
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.pelmezo.recording2text.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The slider of the font size screen: a touch snaps to the nearest of its five steps and reports that
 * step once, which the screen turns into the preview's text size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontSizeViewTest {

    @Test
    fun touchSnapsToTheNearestStepAndReportsEachNewStepOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.font_size_setting, null)
        val slider = root.findViewById<FontSizeView>(R.id.fontSizeView)!!
        val steps = mutableListOf<Int>()
        slider.setChangeCallbackListener { steps += it }
        slider.setDefaultPosition(2)
        // four segments over 1000 px: steps at 0, 250, 500, 750 and 1000
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        slider.layout(0, 0, 1000, 100)

        slider.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 700f))
        slider.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 740f))
        slider.onTouchEvent(touch(MotionEvent.ACTION_UP, 760f))
        slider.onTouchEvent(touch(MotionEvent.ACTION_UP, 30f))

        assertEquals(listOf(2, 3, 0), steps)
    }

    private fun touch(action: Int, x: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, x, 50f, 0)
    }
}
