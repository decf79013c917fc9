/*
 * Reports a button-click event for the shortcut string resource when the launching intent carries
 * the shortcut flag extra.
 */
package com.pelmezo.recording2text.activity

import android.app.Activity
import android.content.Intent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick

fun Activity.handleShortcut(intent: Intent?, from: Int) {
    //神策埋点
    intent?.let {
        // The extra defaults to false, so a null intent or one without the flag reports nothing.
        if (it.getBooleanExtra("key.start.from.shortCut", false)) {
            trackHdEventButtonClick(
                this, R.string.hd_short_cut, from
            )
        }

    }
}
