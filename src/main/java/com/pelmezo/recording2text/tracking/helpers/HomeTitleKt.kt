package com.pelmezo.recording2text.tracking.helpers

import android.content.Context
import com.pelmezo.recording2text.settings.AppPreferences

fun getHomeTitle(context: Context, index: Int): String {
    // During this period a tab is added in front, so each later title moves up one index. An
    // out-of-range index falls back to the index 0 title.
    return if (AppPreferences.getInstance().isDoubleElevenPeriod()) {
        when (index) {
            0 -> context.getString(2131822807)
            1 -> context.getString(2131822622)
            2 -> context.getString(2131822808)
            else -> context.getString(2131822807)
        }

    } else {
        when (index) {
            0 -> context.getString(2131822622)
            1 -> context.getString(2131822808)
            else -> context.getString(2131822622)
        }
    }
}
