/*
 * Converts dp to pixels in two ways: the extension functions use a given Context's display
 * metrics, and DensityUtils uses the system-wide metrics. The many dp, dpToPx and dp2px overloads
 * are aliases that feed into one of these two paths. Every Int result truncates rather than
 * rounds: at density 1.5, 3.5 dp gives 5.25 and returns 5.
 */
package com.pelmezo.recording2text.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.View

fun Context.dpToPx(dp: Float): Int {
  val resources = this.resources
  val metrics = resources.displayMetrics
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}

/**
 * Uses the view's own context, so the result follows that context's metrics.
 */
fun View.dpToPx(dp: Float): Int = this.context.dpToPx(dp)

/**
 * dp to px by the display metrics of the system; callers without a Context (views, spans, paints) use it.
 */
object DensityUtils {
    // Resources.getSystem() carries the device's display metrics, not any configuration applied to
    // a particular Context.
    @JvmStatic
    fun dpToPxFloat(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPxFloat(dp).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = context.dpToPx(dp)

    // Width and height are read from the Context's current metrics, so they swap when orientation
    // changes.
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
