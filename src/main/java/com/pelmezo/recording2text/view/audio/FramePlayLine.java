/*
 * A rounded blue frame with a red vertical indicator line that marks a playback position inside a
 * 10dp inset on each side. position holds the indicator's pixel offset inside that inset. Touches,
 * active only after bindTouchListener, turn the finger's x into a fraction that goes through
 * seekTo to onSeekTo while dragging, and to onDragEnd on release. setPlayingProgress moves the
 * indicator from outside and echoes the value as onPlayingProgress. onDraw shortens the indicator
 * near the ends so it stays inside the frame's rounded corners.
 */
package com.pelmezo.recording2text.view.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmezo.recording2text.util.DensityUtils;

public class FramePlayLine extends FrameLayout {
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels from the left edge of the inset area, ranging from 0 to width minus 20dp.
     */
    private float position = 0;
    private AudioSelectListener selectListener;

    public FramePlayLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        setWillNotDraw(false);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(DensityUtils.dp(2));
        borderPaint.setAntiAlias(false);
        borderPaint.setStyle(Paint.Style.STROKE);

        // 初始化进度条画笔
        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.parseColor("#FF3D3D"));
        indicatorPaint.setStrokeWidth(DensityUtils.dp(2));
        indicatorPaint.setAntiAlias(false);
    }

    private int getWavePath() {
        return getMeasuredWidth();
    }

    /**
     * Until this is called the view installs no touch handling, so it only shows progress.
     */
    public void bindTouchListener() {
        setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View view, MotionEvent event) {
        if (event == null) return false;
        float x = event.getX();
        // Clamped to the 10dp inset so that the derived fraction stays within 0..1.
        if (x > getWavePath() - DensityUtils.dp(10)) {
            x = getWavePath() - DensityUtils.dp(10);
        } else if (x < DensityUtils.dp(10)) {
            x = DensityUtils.dp(10);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                // Example: with a 10dp inset of 30 px and a width of 960, x 480 gives position 450
                // and a fraction of 450/900 = 0.5.
                position = x - DensityUtils.dp(10);
                seekTo(position / (getWavePath() - DensityUtils.dp(10) * 2));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, position and the drawing are not updated on release, so the
                // line stays where the last move left it.
                if (selectListener != null) {
                    position = x - DensityUtils.dp(10);
                    selectListener.onDragEnd(position / (getWavePath() - DensityUtils.dp(10) * 2));
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void seekTo(float progress) {
        // seekTo only clamps and notifies. It does not move the indicator itself; that happened in
        // the touch handler before the call.
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (selectListener != null) {
            selectListener.onSeekTo(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 绘制边框
        canvas.drawRoundRect(DensityUtils.dp(10) - DensityUtils.dp(0.5f), DensityUtils.dp(1), width - DensityUtils.dp(10) + DensityUtils.dp(0.5f), height - DensityUtils.dp(1), DensityUtils.dp(6), DensityUtils.dp(6), borderPaint);
        // 越靠近两端圆角，指示线缩得越短
        int startY = 0;
        // The checks run from the ends inward. Within 2dp of either end the line loses 4dp at top
        // and bottom, and each further 0.5dp inward takes less off, until beyond 5dp startY stays
        // 0 and the line has full length. Example: a position of 3.2dp fails the 2, 2.5 and 3dp
        // checks and matches the 3.5dp one, giving 2.5dp.
        if (position < DensityUtils.dp(2) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(2)) {
            startY = DensityUtils.dp(4);
        } else if (position < DensityUtils.dp(2.5f) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(2.5f)) {
            startY = DensityUtils.dp(3.5f);
        } else if (position < DensityUtils.dp(3) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(3)) {
            startY = DensityUtils.dp(3);
        } else if (position < DensityUtils.dp(3.5f) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(3.5f)) {
            startY = DensityUtils.dp(2.5f);
        } else if (position < DensityUtils.dp(4) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(4)) {
            startY = DensityUtils.dp(2);
        } else if (position < DensityUtils.dp(4.5f) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(4.5f)) {
            startY = DensityUtils.dp(1);
        } else if (position < DensityUtils.dp(5) || position > getWavePath() - DensityUtils.dp(10) * 2 - DensityUtils.dp(5)) {
            startY = DensityUtils.dp(0);
        }
        // The line sits at position plus the 10dp inset and is shortened symmetrically by 2dp plus
        // startY at each end.
        canvas.drawLine(position + DensityUtils.dp(10), startY + DensityUtils.dp(2), position + DensityUtils.dp(10), height - DensityUtils.dp(2) - startY, indicatorPaint);
    }

    public void setAudioSelectListener(AudioSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPlayingProgress(float progress) {
        if(progress<=0){
            progress = 0;
        } else if(progress>=1){
            progress = 1;
        }

        // This is the inverse of the touch mapping. It depends on the measured width, so before
        // layout every progress places the line at 0.
        position = progress*(getWavePath() - DensityUtils.dp(10) * 2);
        invalidate();
        if (selectListener != null) {
            // Only onPlayingProgress is sent here, not onSeekTo, so the listener can tell playback
            // updates apart from user seeks.
            selectListener.onPlayingProgress(progress);
        }
    }
}
