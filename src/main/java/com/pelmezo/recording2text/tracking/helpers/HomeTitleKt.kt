/*
 * Maps a home banner index to its analytics label, reading the Double Eleven flag on each call.
 */
package com.pelmezo.recording2text.tracking.helpers

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppPreferences

fun getHomeTitle(context: Context, index: Int): String {
    // During the period, index 0 maps to the promotion label and the other labels move one place:
    // index 1 gives the first banner rather than the second. Unknown indices fall back to index
    // 0's label.
    return if (AppPreferences.getInstance().isDoubleElevenPeriod()) {
        when (index) {
            0 -> context.getString(R.string.track_home_banner_promotion)
            1 -> context.getString(R.string.track_home_banner_first)
            2 -> context.getString(R.string.track_home_banner_second)
            else -> context.getString(R.string.track_home_banner_promotion)
        }

    } else {
        when (index) {
            0 -> context.getString(R.string.track_home_banner_first)
            1 -> context.getString(R.string.track_home_banner_second)
            else -> context.getString(R.string.track_home_banner_first)
        }
    }
}
