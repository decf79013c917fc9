package com.pelmezo.recording2text.util

import android.content.Context
import android.util.TypedValue
import android.view.View

fun Context.dpToPx(dp: Float): Int {
  val resources = this.resources
  val metrics = resources.displayMetrics
  // toInt() truncates. For example, 1.5 dp at density 2.625 is 3.9375, which becomes 3 px.
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}

fun View.dpToPx(dp: Float): Int = this.context.dpToPx(dp)
