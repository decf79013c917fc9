/*
 * Turns a RelativeLayout click into opening settings on the review activity, whichever layout was
 * clicked.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.RelativeLayout

class SettingsLayoutAction(private val activity: AudioReviewActivity) : (RelativeLayout) -> Unit {

    fun onLayoutClick(layout: RelativeLayout) {
        activity.openSettings()
    }

    override operator fun invoke(layout: RelativeLayout) {
        onLayoutClick(layout)
    }
}
