package com.pelmezo.recording2text.view

import android.view.View
import android.view.ViewGroup
import com.pelmezo.recording2text.util.DensityUtils

/** Sets the view's bottom margin to [dp] density-independent pixels (no-op without margin params). */
fun View.setBottomMargin(dp: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = DensityUtils.dpToPx(dp)
    layoutParams = params
}
