/*
 * Aligns an image span inside a line of text: a drawable taller than the font enlarges the line,
 * and a shorter one is centred in it. getSize picks the case and records it in centered, which
 * draw reads, so draw depends on getSize having run first.
 */
package com.pelmezo.recording2text.view.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

class VerticalImageSpan(ctx: Context, resourceId: Int) : ImageSpan(ctx, resourceId, DynamicDrawableSpan.ALIGN_CENTER) {
    private var centered = false

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = this.drawable
        canvas.save()
        // Puts the drawable's bottom on the line bottom; when centred, it is lifted by half the
        // line height less half its own height. With top 0, bottom 40 and a drawable height of 20,
        // transY = 20 - 10 = 10, so the drawable spans 10..30.
        var transY = bottom - drawable.bounds.bottom
        if (centered) {
            transY -= (bottom - top) / 2 - drawable.bounds.height() / 2
        }
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        val drawable = this.drawable
        val bounds = drawable.bounds
        if (fontMetricsInt != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = bounds.bottom - bounds.top
            // A taller drawable widens ascent and descent by half the excess: font metrics -30..8
            // (38) and a drawable of 50 give an offset of 6, so -36..14.
            if (drHeight > fontHeight) {
                centered = false
                val offsetY = (drHeight - fontHeight) / 2
                fontMetricsInt.ascent = fmPaint.ascent - offsetY
                fontMetricsInt.top = fmPaint.ascent - offsetY
                fontMetricsInt.bottom = fmPaint.descent + offsetY
                fontMetricsInt.descent = fmPaint.descent + offsetY
            } else {
                centered = true
                fontMetricsInt.ascent = -bounds.bottom
                fontMetricsInt.descent = 0
                fontMetricsInt.top = -bounds.bottom
                fontMetricsInt.bottom = 0
            }
        }
        // The span's advance is the drawable's right bound.
        return bounds.right
    }
}
