/*
 * Draws one vertical bar per sample, centred on the horizontal midline and spaced evenly across
 * the width, with maxPowerAbs scaled to the full height. Scaling needs width and height, which
 * only onDraw reads. If setSamples runs first, the samples are kept in pendingSamples and replayed
 * in the next onDraw once the sizes are known.
 */
package com.pelmezo.recording2text.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelmezo.recording2text.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends FrameLayout {
    private float barSpacing, maxAmplitude;
    /**
     * Cached from the measured size in onDraw and read by setSamples for scaling and spacing.
     */
    private int width, height;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> amplitudes = new ArrayList<>();
    private List<Short> pendingSamples = new ArrayList<>();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(attrs);
    }

    private void initPaint(AttributeSet attrs) {
        setWillNotDraw(false);
        wavePaint.setColor(Color.parseColor("#9DA9B9"));
        wavePaint.setAntiAlias(false);
    }

    public void setSamples(List<Short> maxPower, float maxPowerAbs) {
        if (maxPower == null || maxPower.size() == 0) return;
        amplitudes.clear();
        // Example: height 200 and maxPowerAbs 1000 give v = 0.2, so a sample of 500 draws a 100 px
        // bar. A non-positive maximum gives v = 0 and flat bars.
        float v = maxPowerAbs > 0 ? (float)height/maxPowerAbs : 0;
        for (int index = 0; index < maxPower.size(); index++) {
            amplitudes.add((maxPower.get(index) * v));
        }
        // Example: a width of 400 with 800 samples gives a bar every 0.5 px.
        barSpacing = (float) width / amplitudes.size();
        if (width == 0 || height == 0) { // 绘制时尚未测量View length 
            amplitudes.clear();
            pendingSamples.clear();
            pendingSamples.addAll(maxPower);
            maxAmplitude = maxPowerAbs;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
        
        // Replays the stored samples with the freshly read size. setSamples invalidates, so the
        // bars appear on the next frame and this frame draws nothing.
        if (!pendingSamples.isEmpty()) {
            setSamples(pendingSamples, maxAmplitude);
            pendingSamples.clear();
            return;
        }else if (amplitudes.size() == 0) return;
        
        float x = 0;
        for (int index = 0; index < amplitudes.size(); index++) {
            if (x < 0 || x > width) continue;
            // Each bar is centred on the midline and trimmed by 2dp at both ends.
            float startY = height / 2f - amplitudes.get(index) / 2f;
            canvas.drawLine(x, startY + DensityUtils.dp(2), x,
                    height / 2f + amplitudes.get(index) / 2f - DensityUtils.dp(2),
                    wavePaint);
            x += barSpacing;
        }
    }
}
