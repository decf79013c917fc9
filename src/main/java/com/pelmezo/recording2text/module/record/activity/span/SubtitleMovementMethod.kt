package com.pelmezo.recording2text.module.record.activity.span

import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method of the proof-edit text: the text stays editable (cursor and selection as in an
 * EditText), and a tap on a subtitle also runs that subtitle's [SubtitleSpan] click, which seeks
 * the audio to it.
 */
class SubtitleMovementMethod private constructor() : ArrowKeyMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout ?: return handled
            // Touch point in layout coordinates, as LinkMovementMethod computes it.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val line = layout.getLineForVertical(y)
            // A tap below the text or past a line's end belongs to no subtitle.
            if (y >= layout.height || x > layout.getLineRight(line)) return handled
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val spans = buffer.getSpans(off, off, SubtitleSpan::class.java)
            if (spans.isNotEmpty()) {
                spans[0].onClick(widget)
                return true
            }
        }
        return handled
    }

    companion object {
        private var instance: SubtitleMovementMethod? = null

        /** One shared instance, as the framework's movement methods. */
        fun getInstance(): MovementMethod = instance ?: SubtitleMovementMethod().also { instance = it }
    }
}
