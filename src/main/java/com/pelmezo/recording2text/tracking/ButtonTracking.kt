/*
 * Wraps trackHdEventButtonClick for generic button clicks, with the title fixed to
 * track_button_click.
 */
package com.pelmezo.recording2text.tracking

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick

fun Context.trackButtonClick(
    eventParamResId: Int,
    typeOfClickResId: Int,
) {
    // Named arguments put the caller's two ids on hd_aname and hd_name, and the fixed id on
    // hd_title.
    trackHdEventButtonClick(
        context = this,
        hd_aname = eventParamResId,
        hd_title = R.string.track_button_click,
        hd_name = typeOfClickResId,
    )
}
