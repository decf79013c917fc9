package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ProgressSeekBarListener(
    private val activity: AudioReviewActivity
) : SeekBar.OnSeekBarChangeListener {

    /**
     * Only drags by the user preview a seek; progress set from code is ignored.
     */
    override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            activity.getPlayerControl().previewSeek(progress)
        }
    }

    override fun onStartTrackingTouch(sb: SeekBar) {}

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(sb: SeekBar) {
        // The seek is committed once, on release, with the bar's final progress.
        activity.getPlayerControl().commitSeek(sb.progress)
        SensorsDataAutoTrackHelper.trackViewOnClick(sb)
    }
}
