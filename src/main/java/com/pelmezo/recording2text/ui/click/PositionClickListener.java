/*
 * Binds a fixed list position to a view click listener. Each click passes that position and the
 * clicked view to a callback, then reports the click to the Sensors Data analytics tracker.
 */
package com.pelmezo.recording2text.ui.click;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final OnPositionClickCallback callback;

    public PositionClickListener(OnPositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        callback.onPositionClick(position, view);
        // Tracking runs after the callback, so a callback that throws skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    //---- call back
    public interface OnPositionClickCallback {
        void onPositionClick(int position, View view);
    }
}
