/*
 * A horizontal slider drawn entirely on the canvas: a grey track, a blue fill up to progress, a
 * green band between rangeStart and rangeEnd with a centred label under it, and a ring-shaped
 * thumb. onDraw recomputes edgePadding as one fifth of the height, and both drawing and touch
 * handling use it as the horizontal inset of the inner track. Touches map the finger's x into that
 * inset track to get a 0..1 progress. The listener hears of changes from down, move and outside
 * events and from resetProgress, but not from up or cancel.
 */
package com.pelmezo.recording2text.view.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelmezo.recording2text.util.DensityUtils;

public class CompressSeekbar extends FrameLayout {
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All three are fractions of the inset track width. rangeStart and rangeEnd are assigned only
     * here, so the band always spans 0.6 to 0.8.
     */
    private float rangeStart = 0.6f, progress = 0.7f, rangeEnd = 0.8f;
    /**
     * Set only in onDraw, so it is 0 until the first draw and touches before then map over the
     * full width. It also sets the thumb radius.
     */
    int edgePadding;
    private OnProgressChangeListener progressListener;

    public CompressSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        setWillNotDraw(false);
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        bgPaint.setAntiAlias(false);

        // 初始化进度条画笔
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#1675FE"));
        progressPaint.setAntiAlias(false);

        // 初始化范围画笔
        rangePaint = new Paint();
        rangePaint.setColor(Color.parseColor("#33CC79"));
        rangePaint.setAntiAlias(false);

        // 初始化拖动按钮画笔
        thumbStrokePaint = new Paint();
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(DensityUtils.dp(2));
        thumbStrokePaint.setColor(Color.parseColor("#1675FE"));
        thumbStrokePaint.setAntiAlias(false);

        // 初始化拖动按钮画笔
        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setAntiAlias(false);

        // 初始化文本画笔
        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#898C9A"));
        textPaint.setStyle(Paint.Style.FILL);
        // In dp, so that at every density the hint stays below the bar (which ends 16dp above the bottom).
        textPaint.setTextSize(DensityUtils.dp(11));
        textPaint.setAntiAlias(false);

    }

    /**
     * The full measured width, which the touch math treats as the track length before removing the
     * two insets.
     */
    private int getWavePath() {
        return getMeasuredWidth();
    }

    /**
     * Restores the 0.7 default and reports it, so the listener stays in sync even though no touch
     * happened.
     */
    public void resetProgress() {
        progress = 0.7f;
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Example: with a height of 60 px the inset is 12 px, and the thumb's outer radius is 12
        // px minus 1dp.
        edgePadding = height / 5;
        // 绘制背景
        canvas.drawRoundRect(edgePadding, DensityUtils.dp(15), getMeasuredWidth() - edgePadding, height - DensityUtils.dp(16), DensityUtils.dp(16), DensityUtils.dp(16), bgPaint);
        // 绘制进度条
        canvas.drawRoundRect(edgePadding, DensityUtils.dp(15), progress * (width - edgePadding * 2) + edgePadding, height - DensityUtils.dp(16), DensityUtils.dp(16), DensityUtils.dp(16), progressPaint);
        // 绘制范围
        canvas.drawRoundRect(rangeStart * (width - edgePadding * 2) + edgePadding, DensityUtils.dp(15), rangeEnd * (width - edgePadding * 2) + edgePadding, height - DensityUtils.dp(16), DensityUtils.dp(6), DensityUtils.dp(6), rangePaint);
        // 绘制拖动按钮

        canvas.drawCircle(progress * (width - edgePadding * 2) + edgePadding, height / 2 - DensityUtils.dp(1), edgePadding - DensityUtils.dp(1), thumbStrokePaint);
        // Drawn after the 2dp ring and 1dp smaller in radius, so the white fill covers the ring's
        // inner half and only a thin blue outline stays visible.
        canvas.drawCircle(progress * (width - edgePadding * 2) + edgePadding, height / 2 - DensityUtils.dp(1), edgePadding - DensityUtils.dp(2), thumbPaint);

        String text = "建议范围";
        float textWidth = textPaint.measureText(text);

        // The label's centre is the band midpoint. With the defaults, (0.8+0.6)/2*276+12 = 205.2;
        // half the text width is subtracted so the text is centred there. The baseline sits 1dp
        // above the bottom edge, below the bar.
        canvas.drawText(text,(rangeEnd + rangeStart)*(width - edgePadding * 2)/2 - textWidth/2 + edgePadding, height - DensityUtils.dp(1), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        float x = event.getX();
        // Clamping x to [pad, width-pad] keeps the computed progress within 0..1 even when the
        // finger leaves the track.
        if (x > getWavePath() - edgePadding) {
            x = getWavePath() - edgePadding;
        } else if (x < edgePadding) {
            x = edgePadding;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                // Example: width 300, pad 12 and x 150 give (150-12)/276 = 0.5.
                progress = (x - edgePadding) / (getWavePath() - edgePadding * 2);
                if (progressListener != null) {
                    progressListener.onProgressChanged(progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Progress and the drawing update here, but the listener is not called, so the
                // last reported value is the one from the final move.
                progress = (x - edgePadding) / (getWavePath() - edgePadding * 2);
                invalidate();
                break;
        }
        // Returning true consumes the whole gesture, so the following move and up events keep
        // arriving.
        return true;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener mProgressListener) {
        this.progressListener = mProgressListener;
    }

    public interface OnProgressChangeListener{
        void onProgressChanged(float progress);
    }
}
