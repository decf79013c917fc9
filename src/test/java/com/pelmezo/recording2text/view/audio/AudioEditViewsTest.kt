package com.pelmezo.recording2text.view.audio

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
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
 * The waveform and the play line of the audio tools' screens (here the compress screen's layout):
 * samples become bars scaled to the view, and a touch on the play line seeks to the fraction of the track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioEditViewsTest {

    private class Line(val x: Float, val top: Float, val bottom: Float)

    /** Records the lines a view draws. */
    private class LineCanvas : Canvas() {
        val lines = mutableListOf<Line>()
        override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
            lines += Line(startX, startY, stopY)
        }
    }

    private fun inflate(): View {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return LayoutInflater.from(activity).inflate(R.layout.activity_audio_compression, null)
    }

    private fun View.layoutAt(width: Int, height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    @Test
    fun waveformScalesSamplesGivenBeforeLayoutToTheViewHeight() {
        val wave = inflate().findViewById<WaveView>(R.id.wave_view)!!
        // samples arrive before the view is measured (the decoder is faster than the first layout)
        wave.setSamples(listOf<Short>(100, 200, 400), 400f)
        wave.layoutAt(300, 200)

        val first = LineCanvas()
        wave.draw(first)
        assertEquals(0, first.lines.size)

        val second = LineCanvas()
        wave.draw(second)
        // 400 is the loudest and the view is 200 high: every sample is halved; bars 100 px apart, centred,
        // shortened by 2dp (2 px here) at each end
        assertEquals(listOf(0f, 100f, 200f), second.lines.map { it.x })
        assertEquals(listOf(50f, 100f, 200f), second.lines.map { it.bottom - it.top + 4f })
        second.lines.forEach { assertEquals(100f, (it.top + it.bottom) / 2f, 0.001f) }
    }

    @Test
    fun playLineSeeksToTheTouchedFractionWithinItsInsets() {
        val line = inflate().findViewById<FramePlayLine>(R.id.play_line)!!
        line.layoutAt(220, 60)
        val seeks = mutableListOf<Float>()
        val drops = mutableListOf<Float>()
        val playing = mutableListOf<Float>()
        line.setAudioSelectListener(object : AudioSelectListener {
            override fun onDragStart(startProgress: Float) {}
            override fun onDragEnd(startProgress: Float) { drops += startProgress }
            override fun onSeekTo(progress: Float) { seeks += progress }
            override fun onPlayingProgress(progress: Float) { playing += progress }
        })
        // no touch before bindTouchListener
        assertEquals(false, line.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 110f)))
        line.bindTouchListener()

        line.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 110f))
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2f))
        line.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400f))
        // the track is 200 px between the 10dp insets: 110 is half way, 2 and 400 are held at its ends
        assertEquals(listOf(0.5f, 0f), seeks)
        assertEquals(listOf(1f), drops)

        line.setPlayingProgress(1.5f)
        assertEquals(listOf(1f), playing)
        val canvas = LineCanvas()
        line.draw(canvas)
        assertEquals(210f, canvas.lines.single().x)
    }

    private fun touch(action: Int, x: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, x, 30f, 0)
    }
}
