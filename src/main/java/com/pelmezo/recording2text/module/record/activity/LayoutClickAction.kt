/*
 * Adapts a RelativeLayout click into the activity's general click handler; the clicked layout is
 * accepted but not used.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.RelativeLayout

class LayoutClickAction(private val activity: AudioReviewActivity) : (RelativeLayout) -> Unit {

    fun onLayoutClick(layout: RelativeLayout) {
        activity.handleLayoutClick()
    }

    override operator fun invoke(layout: RelativeLayout) {
        onLayoutClick(layout)
    }
}
