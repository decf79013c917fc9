/*
 * Marks subtitle text as clickable, drawing it in the chosen color with no underline. On click it
 * passes the span itself, and so its Subtitle, to onClickListener.
 */
package com.pelmezo.recording2text.module.record.activity.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.hd.subtitle.srt.util.Subtitle

class SubtitleSpan constructor(val subtitle: Subtitle) : ClickableSpan() {

    var onClickListener: ((subtitle: SubtitleSpan) -> Unit)? = null

    var color = Color.BLACK
        set(value) {
            field = value
        }

    override fun onClick(widget: View) {
        // If no listener is set, a click does nothing.
        onClickListener?.invoke(this)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = color
        textPaint.isUnderlineText = false
    }

}
