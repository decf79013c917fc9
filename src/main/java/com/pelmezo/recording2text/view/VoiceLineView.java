/*
 * Animated waveform that draws fifteen sine curves across the view, with their height shaped by a
 * parabolic envelope and driven by the recording volume. onDraw calls drawWaves and, while
 * animating, invalidates itself so frames run continuously; pause ends that loop after one more
 * frame. setVolume only sets a target amplitude. updateAmplitude, throttled to refreshIntervalMs,
 * either jumps to that target or decays toward zero, and it advances the phase. updateGradient
 * rotates the color gradient every third frame.
 */
package com.pelmezo.recording2text.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 随音量变化的多道正弦波纹动画
 */

public class VoiceLineView extends View {



    /**
     * Subtracted inside the sine, so adding 1.5 radians per refresh makes the waves move sideways.
     */
    private float phase = 0;// 相差
    /**
     * Set by setVolume and cleared on the next refresh that decays, so each target is applied at
     * most once before decay resumes.
     */
    private boolean volumeUpdated = false;
    private boolean animating = true;
    private float envelope = 1f;// 包络
    private float currentAmplitude = 10f; // 当前振幅
    private int stepSize = 1;// x 方向步长
    private float targetAmplitude = 1f;
    private Paint paint;

    private int refreshIntervalMs = 90; //刷新间隔 ms
    private long lastRefreshTime; //上一次刷新时间

    List<Path> wavePaths = null;

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Logger.logWtf("VoiceLineView","");
        loadAttributes(context, attrs);
    }

    /**
     * Every path is rebuilt from scratch each frame, starting at the left edge on the vertical
     * center.
     */
    private void drawWaves(Canvas canvas) {
        updateAmplitude();
        double currentXOffset;

        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
        }

        canvas.save();
        int width = getWidth();
        int centerLine = getHeight() / 2;

        float maxAmplitude = currentAmplitude;

        for (int i = 0; i < wavePaths.size(); i++) {
            wavePaths.get(i).reset();
            wavePaths.get(i).moveTo(0, centerLine);
        }

        // We draw a sine wave with changing amplitude on each step,
        // from x = 0 to the full width of the view
        for (float x = 0; x < width; x += stepSize) {

            // The following is the parabola equation used to step up the amp and then down again
            currentXOffset = x;
            // Parabola 4A·x/w − 4A·x²/w² is zero at both edges and equals A at mid-width; with A
            // 100 and width 400, x 100 gives 100 − 25 = 75.
            envelope = (maxAmplitude * 4 * x) / width
                    - (maxAmplitude * 4 * x * x) / width / width;

            //多道正弦波
            for (int a = 1; a <= wavePaths.size(); a++) {
                // x is used in degrees, so one sine period spans 360 px, and each curve gets a
                // small extra shift of 1.22^a.
                float normalAmpWave = envelope
                        * (float) Math.sin(
                        (currentXOffset - Math.pow(1.22, a)) * Math.PI / 180 - phase);
                // Curve a is scaled by (2a − 15)/15 of the envelope with fifteen paths, so a 1
                // gives −13/15 (inverted) and a 15 gives +1.
                wavePaths.get(a - 1).lineTo(
                        (float) (currentXOffset),
                        a * 2 * normalAmpWave / wavePaths.size() - (normalAmpWave * 15 / wavePaths
                                .size())
                                + centerLine);
            }
        }


        for (int a = 0; a < wavePaths.size(); a++) {

            // Only the last curve is opaque and the others fade by index: path 0 gets alpha 0 and
            // is skipped, and path 7 gets 7·180/15 = 84.
            if (a == wavePaths.size() - 1) {
                paint.setAlpha(255);
            } else {
                paint.setAlpha(a * 180 / wavePaths.size());
            }

            if (paint.getAlpha() > 0) {
                canvas.drawPath(wavePaths.get(a), paint);
            }
        }


        canvas.restore();
    }

    private void loadAttributes(Context ctx, AttributeSet attrs) {
        final TypedArray attributes = ctx.obtainStyledAttributes(attrs, R.styleable.voiceView);
        // Defaults to a 150 ms refresh and a 3 px x step when the attributes are absent.
        refreshIntervalMs = attributes.getInt(R.styleable.voiceView_refreshRatePx, 150);
        stepSize = attributes.getInt(R.styleable.voiceView_stepWidth, 3);
        // Fifteen paths, because drawWaves derives each curve's scale and alpha from this count.
        wavePaths = new ArrayList<>(15);
        for (int i=0;i<15;i++){
            wavePaths.add(new Path());
        }
        attributes.recycle();

        Logger.logWtf("VoiceLineView",""+envelope);
    }


    private void updateAmplitude() {
        updateGradient();

        // The first call starts the clock and proceeds. Later calls return early until
        // refreshIntervalMs has passed, which leaves the amplitude and phase unchanged between
        // refreshes.
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
            phase += 1.5;
        } else {

            if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs) {
                lastRefreshTime = System.currentTimeMillis();
                phase += 1.5;
            } else {
                return;
            }
        }

        if (currentAmplitude >= targetAmplitude || !volumeUpdated) {

            volumeUpdated = false;

            // decay animation
            if (currentAmplitude <= 10) {
                currentAmplitude = 0;
            } else if (currentAmplitude < getHeight() / 10f) {
                currentAmplitude -= getHeight() / 20f;
            } else {
                currentAmplitude -= getHeight() / 10f;
            }
        } else {
            // Amplitude attack
            currentAmplitude = targetAmplitude;
        }
    }

    private int colorIndex = -1;
    private int frameCount = 0;

    private final int[] palette = new int[]{
            Color.parseColor("#FFFF4744"), // 明亮红色
            Color.parseColor("#FFFF8C44"), // 明亮橙色
            Color.parseColor("#FFFFF344"), // 明亮黄色
            Color.parseColor("#FF57FF44"), // 明亮绿色
            Color.parseColor("#FF44FFDD"), // 明亮青色
            Color.parseColor("#FF9E44FF"), // 明亮紫色
            Color.parseColor("#FFFF44BA"), // 明亮粉红
            Color.parseColor("#FFFF444D")///明亮红色
    };


    // 每一行把前七种颜色向右轮换一位
    private final int[][] paletteRotations = new int[][]{
            palette,
            new int[]{palette[6], palette[0], palette[1], palette[2], palette[3], palette[4], palette[5]},
            new int[]{palette[5], palette[6], palette[0], palette[1], palette[2], palette[3], palette[4]},
            new int[]{palette[4], palette[5], palette[6], palette[0], palette[1], palette[2], palette[3]},
            new int[]{palette[3], palette[4], palette[5], palette[6], palette[0], palette[1], palette[2]},
            new int[]{palette[2], palette[3], palette[4], palette[5], palette[6], palette[0], palette[1]},
            new int[]{palette[1], palette[2], palette[3], palette[4], palette[5], palette[6], palette[0]}
    };


    private void updateGradient() {
        // Runs on every third call, and colorIndex cycles 0 to 6 through paletteRotations.
        if (++frameCount % 3 != 0) {
            return;
        }
        if (++colorIndex > 6) {
            colorIndex = 0;
        }

        // Horizontal gradient across the full width with evenly spaced colors; MIRROR reflects it
        // past the edges.
        LinearGradient linearGradient = new LinearGradient(
                0,
                getHeight() / 2f,
                getWidth(),
                getHeight() / 2f,
                paletteRotations[colorIndex],
                null,
                Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
    }

    public void pause() {
        animating = false;
        invalidate(); // 触发onDraw重绘
    }

    public void resume() {
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWaves(canvas);
        if (animating) {
            invalidate();
        }
    }

    /**
     * Maps volume thresholds to a target amplitude as a fraction of half the height, with anything
     * below 30 targeting zero. For example, height 400 and volume 42 give 400·0.5/2 = 100.
     */
    public void setVolume(int volume) {
        volumeUpdated = true;
        if (volume < 30) {
            targetAmplitude = 0;
        } else if (volume < 40) {
            targetAmplitude = (float) (getHeight()*0.25/2);
        } else if (volume < 45) {
            targetAmplitude = (float) (getHeight()*0.5/2);
        } else if (volume < 60) {
            targetAmplitude = (float) (getHeight()*0.75/2);
        } else {
            targetAmplitude = (float) (getHeight()/2);
        }
    }

}
