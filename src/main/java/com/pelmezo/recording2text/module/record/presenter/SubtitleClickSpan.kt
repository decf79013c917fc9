/*
 * A SubtitleSpan whose click handler does nothing, used by AudioDetailHighLighter to mark each
 * subtitle's range.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.view.View
import com.pelmezo.recording2text.ui.bean.SubtitleSpan
import com.hd.subtitle.srt.util.Subtitle

class SubtitleClickSpan(subtitle: Subtitle) : SubtitleSpan(subtitle) {

    override fun onSubtitleClick(widget: View, subtitle: Subtitle) {
        // Clicks are ignored here.
    }

}
