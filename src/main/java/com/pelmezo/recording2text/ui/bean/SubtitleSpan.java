/*
 * Clickable text span bound to one Subtitle: a click hands the widget and that subtitle to the
 * subclass's onSubtitleClick, then reports the click to the analytics tracker. The span is drawn
 * in link colour but without an underline.
 */
package com.pelmezo.recording2text.ui.bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hd.subtitle.srt.util.Subtitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class SubtitleSpan extends ClickableSpan {

    private Subtitle subtitle;

    public SubtitleSpan(Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        onSubtitleClick(widget, subtitle);
        // Tracking runs after the subclass handler, so an exception thrown there skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public abstract void onSubtitleClick(View widget, Subtitle subtitle);

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies link colour and underline; the underline is then turned back off.
        super.updateDrawState(ds);
        //禁用下划线
        ds.setUnderlineText(false);
    }
}
