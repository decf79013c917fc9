/*
 * Draws a scrollable timeline of level values, one bar per 50 ms slot, under a fixed centre line
 * that marks the current position. Ticks appear every 5 slots and a time label every 20.
 * scrollOffset, kept by onDraw between -values.size()*nw and 0, decides which slot sits at the
 * centre: 0 puts the end of the data there, and the minimum puts time 0 there. Dragging and
 * flinging change scrollOffset only while the recording flag is set, and every draw reports the
 * centre time through onPositionChanged. release nulls the list, so the view can't draw or take
 * values afterwards.
 */
package com.pridaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.pridaria.util.DurationFormatter;
import com.pridaria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制视频-时间线工具
 * Weaveform view.
 */
public class WaveformView extends View {
    private List<Integer> values = new ArrayList<>();

    /**
     * Set by onDraw when it clamps scrollOffset; it stops a running fling and blocks drags that
     * push further past that edge.
     */
    private boolean atEdge = false; //控制是否到达边界
    private boolean recording = false; //控制是否录制
    private int lineColor = Color.RED;
    private int centerLineWidth = 4;
    private int barWidth = 2;
    private int barGap = 8;
    private Paint timeTextPaint; //时间字体画笔
    private WaveformListener listener;
    private Rect textBounds = new Rect(); //时间文本坐标
    private int aboveThresholdCount = 0;
    /**
     * Pixels, zero or negative after the onDraw clamp; each nw of it moves the centre back one 50
     * ms slot.
     */
    private int scrollOffset = 0;
    private Paint centerPaint; //画中间线
    private Animation scrollAnimation;
    /**
     * Horizontal velocity in px/s taken at release; a positive value (finger moving right) scrolls
     * back in time.
     */
    private float flingVelocity = 0;
    private boolean timelineAtBottom = false;
    /**
     * 0 centres bars vertically, 1 stands them on the bottom edge.
     */
    private Integer barAlign = 0;
    private VelocityTracker velocityTracker;
    private Paint barPaint; //画柱状layout
    private Paint tickPaint;
    private int tickWidth = 2;
    /**
     * Derived from barGap at construction: 16 px for labelled ticks and 8 px for the others with
     * the defaults.
     */
    private int longTickLength = barGap * 2;
    private int shortTickLength = barGap;
    private int touchStartX;//触摸起始x坐标

    public void clearValues() {
        values.clear();
        aboveThresholdCount = 0;
        invalidate();
    }

    /**
     * Clamps to 31..90: anything above 90 becomes 90 and anything below 32 becomes 31, so 32
     * itself stays 32. aboveThresholdCount counts values over 32.
     */
    public void addValue(int value) {
        if (value > 90)
            value = 90;
        if (value < 32)
            value = 31;
        values.add(value);
        if (value > 32) {
            aboveThresholdCount++;
        }
        invalidate();
    }

    /**
     * Unlike addValue, these values are stored unclamped; the view then moves time 0 to the
     * centre.
     */
    public void setValues(List<Integer> values) {
        this.values.clear();
        aboveThresholdCount = 0;
        for (Integer value : values) {
            this.values.add(value);
            if (value > 32) {
                aboveThresholdCount++;
            }
        }
        scrollToEnd();
    }

    public void release() {
        values.clear();
        aboveThresholdCount = 0;
        cancelFling();
        scrollAnimation = null;
        values = null;
    }

    public void scrollToEnd() {
        // The most negative allowed offset, which puts slot 0 (position 0 ms) under the centre
        // line.
        scrollOffset = -values.size() * (barGap + barWidth);
        invalidate();
    }

    public long getDuration() {
        // Each value covers 50 ms, so 40 values give 2000 ms.
        return 50 * values.size();
    }

    public int getPushedDuration() {
        // Time at the centre line. Because |pixelOffset| is below nw, pixelOffset / nw is 0, and
        // the result is 50 ms times values.size() + indexOffset. Example: 100 values, nw 10 and
        // scrollOffset -25 give indexOffset -2 and 4900 ms.
        int nw = getNW();

        int indexOffset = scrollOffset / nw;
        int pixelOffset = scrollOffset % nw;

        return 50 * (values.size() + indexOffset - pixelOffset / nw);
    }

    public List<Integer> getValues() {
        return values;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    //初始化画笔
    private void initPaints() {
        centerPaint = new Paint();
        centerPaint.setStrokeWidth(centerLineWidth);
        centerPaint.setColor(lineColor);

        barPaint = new Paint();
        barPaint.setStrokeWidth(barWidth);
        barPaint.setAntiAlias(true);
        barPaint.setColor(getContext().getResources().getColor(R.color.veliteuisdk_one_key_make_solid));

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(tickWidth);
        tickPaint.setColor(getContext().getResources().getColor(R.color.veliteuisdk_edit_text_gray));

        timeTextPaint = new Paint();
        timeTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_10));
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setColor(getContext().getResources().getColor(R.color.veliteuisdk_edit_text_gray));
    }

    private void drawBar(int left, int value, Canvas canvas) {
        // Maps the range 30..90 onto 0..80% of the height. Example: height 300 and value 60 give
        // 120 px, which alignment 0 draws from y 90 to 210.
        int height = (int) ((value - 30 + 0F) / (90 - 30) * getHeight() * 0.8);
        int top = 0, right = 0, bottom = 0;
        switch (barAlign) {
            case 0:
                top = (getHeight() - height) / 2;
                bottom = top + height;
                right = left;
                break;
            case 1:
                top = getHeight() - height;
                bottom = getHeight();
                right = left;
                break;
            case 2:
                break;
        }
        canvas.drawLine(left, top, right, bottom, barPaint);
    }

    /**
     * 绘制时间
     *
     * @param canvas 画布
     * @param x      time时间的坐标
     * @param value  时间 数字 以MS为单位
     */
    private void drawTimeLabel(Canvas canvas, int x, long value) {
        String text = DurationFormatter.format(value);
        timeTextPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centred on x, with the baseline one text height from the top, or one text height above
        // the bottom when timelineAtBottom is set.
        canvas.drawText(text, x - textBounds.width() / 2,
                timelineAtBottom ? getHeight() - textBounds.height() : textBounds.height(), timeTextPaint);
    }

    private void startFling() {
        // Releases slower than 300 px/s don't fling.
        if (Math.abs(flingVelocity) < 300)
            return;

        // The animation and its listener are built once and reused; any running fling is cancelled
        // before the next start.
        if (scrollAnimation == null) {
            scrollAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // atEdge comes from the latest onDraw clamp, so reaching either end cancels
                    // the fling.
                    if (atEdge) //到达了边界
                        cancelFling();
                    else {
                        // Each frame moves the offset by (1 - t) × velocity / 100 px, so at 1000
                        // px/s early frames move 10 px and later ones shrink toward 0. The
                        // compound assignment truncates to int and drops fractional steps. Total
                        // distance depends on how many frames run in the 2000 ms.
                        scrollOffset -= 1.0f * (1 - interpolatedTime) * flingVelocity / 100;
                        invalidate();
                    }
                }
            };
            scrollAnimation.setInterpolator(new DecelerateInterpolator());

            scrollAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null)
                        listener.onFlingEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        cancelFling();
        scrollAnimation.setDuration(2000);
        startAnimation(scrollAnimation);
    }

    private void cancelFling() {
        // Does nothing when no fling is running.
        if (scrollAnimation != null && !scrollAnimation.hasEnded()) {
            scrollAnimation.cancel();
            clearAnimation();
        }
    }

    /**
     * 获取单个长度
     */
    private int getNW() {
        return barGap + barWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        //中间线居中
        canvas.drawLine(centerX - centerLineWidth / 2, 0, centerX - centerLineWidth / 2, getHeight(), centerPaint);
        //获取长度
        int nw = getNW();
        //限制滚动范围
        if (scrollOffset + values.size() * nw < 0) {
            scrollOffset = -values.size() * nw;
            atEdge = true;
        } else if (scrollOffset > 0) {
            scrollOffset = 0;
            atEdge = true;
        } else {
            atEdge = false;
        }
        if (recording && listener != null) {
            // While recording, the listener learns whether the newest slot is at the centre
            // (offset 0).
            if (scrollOffset == 0) {
                listener.onAtRecordingEdge(true);
            } else {
                listener.onAtRecordingEdge(false);
            }
        }
        // Java division and remainder truncate toward zero, so scrollOffset -25 with nw 10 gives
        // -2 slots and -5 px. Subtracting the negative pixelOffset shifts every bar 5 px right.
        int indexOffset = scrollOffset / nw;
        int pixelOffset = scrollOffset % nw; //移动刻度

        //左边数据展示
        for (int j = indexOffset + values.size() - 1, n = 1; j >= 0; n++, j--) {
            // Slot j is drawn n slots left of centre, so the slot just before the centre position
            // sits at centerX - nw. The loop stops at the left edge.
            int left = centerX - n * nw - pixelOffset;
            if (left < 0) break;
            drawBar(left, values.get(j), canvas);
        }

        //右边数据展示
        for (int k = indexOffset + values.size(), n = 0; k < values.size() && k >= 0; n++, k++) {
            // Starts at the slot under the centre, index values.size() + indexOffset. At offset 0
            // that index is past the end, so nothing is drawn right of centre.
            int left = n * nw + centerX - pixelOffset;
            if (left > getWidth()) break;
            drawBar(left, values.get(k), canvas);
        }

        //时间
        int tickIndex = values.size() + indexOffset;
        // Called on every draw, including those caused by drag moves and fling frames.
        if (null != listener)
            listener.onPositionChanged(getPushedDuration());

        //根据当前时间往前纪录刻度
        int n = 0;
        //获取第一根刻度计算标准的线 应该是在第几个位置绘制线
        while (tickIndex % 5 != 0) {
            // tickIndex, the slot at the centre, is moved back to the nearest multiple of 5 while
            // n counts the steps. Example: 23 becomes 20 with n 3, so firstStartX is 3·nw left of
            // centre. The clamp keeps tickIndex non-negative, so this ends.
            tickIndex--;
            n++;
        }
        int firstStartX = centerX - pixelOffset - n * nw;
        int height = getHeight();
        //右边
        int right = getWidth();
        for (int j = 1; ; j++) {
            // Right-hand ticks start one step (5 slots, 250 ms) past firstStartX and run to the
            // right edge, even past the end of the data.
            int x = firstStartX + j * 5 * nw;
            if (x > right) break;

            // Every 20th slot, 1000 ms apart, gets a long tick and a label of slot × 50 ms.
            if ((tickIndex + j * 5) % 20 == 0) {
                drawTimeLabel(canvas, x, (tickIndex + j * 5) * 50L);
                if (timelineAtBottom)
                    canvas.drawLine(x, height - longTickLength, x, height, tickPaint);
                else
                    canvas.drawLine(x, 0, x, longTickLength, tickPaint);
            } else {
                if (timelineAtBottom)
                    canvas.drawLine(x, height - shortTickLength, x, height, tickPaint);
                else
                    canvas.drawLine(x, 0, x, shortTickLength, tickPaint);
            }
        }

        //左边
        int left = 0;
        for (int j = 0; ; j++) {
            // Left-hand ticks include firstStartX itself and stop at the left edge or before slot
            // 0.
            int x = firstStartX - j * 5 * nw;
            if (x < left) break;
            if (tickIndex - j * 5 < 0) break;

            if ((tickIndex - j * 5) % 20 == 0) {
                drawTimeLabel(canvas, x, (tickIndex - j * 5) * 50L);
                if (timelineAtBottom)
                    canvas.drawLine(x, height - longTickLength, x, height, tickPaint);
                else
                    canvas.drawLine(x, 0, x, longTickLength, tickPaint);
            } else {
                if (timelineAtBottom)
                    canvas.drawLine(x, height - shortTickLength, x, height, tickPaint);
                else
                    canvas.drawLine(x, 0, x, shortTickLength, tickPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //只有录制 拖拽才生效
        if (!recording)
            return true;

        // Without the recording flag, touches are consumed and ignored. The tracker is obtained
        // per gesture and recycled on release or detach.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen x, so movement doesn't depend on where the view sits.
                touchStartX = (int) event.getRawX();
                cancelFling();
                break;
            case MotionEvent.ACTION_MOVE:
                //移动位移
                int newX = (int) event.getRawX();
                // At a clamped edge, moves further past it are ignored and touchStartX is not
                // updated, so the finger must return past where it started before the drag moves
                // the view again.
                if (atEdge && ((scrollOffset < 0 && touchStartX - newX <= 0) || (scrollOffset >= 0 && touchStartX - newX >= 0)))
                    break;
                else {
                    // The view follows the finger at 70%: dragging 100 px right lowers
                    // scrollOffset by 70, moving back in time.
                    scrollOffset = (int) (scrollOffset + (touchStartX - newX) * 0.7);
                }

                touchStartX = newX;
                if (null != listener)
                    listener.onDragged();
                velocityTracker.computeCurrentVelocity(1000);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reads the velocity last computed during a move.
                flingVelocity = velocityTracker.getXVelocity();
                startFling();

                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    public interface WaveformListener {
        void onDragged();

        void onFlingEnd();

        void onAtRecordingEdge(boolean recording);

        void onPositionChanged(long ms);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setRecordingPause(boolean recording) {
        // Sets the recording flag that onTouchEvent and onDraw check.
        this.recording = recording;
    }

    //根据时间定位
    public void setTime(float time) {
        long millis = DurationFormatter.toMillis(time);

        // Counts slots back from the end. Example: 100 values and 2000 ms give 60, i.e. offset
        // -600 with nw 10, putting slot 40 (2000 ms) at the centre. Times beyond the data give a
        // negative index, which is clamped to 0, the end.
        int index = values.size() - (int) millis / 50;

        if (index < 0) {
            index = 0;
        }

        scrollOffset = -index * (barGap + barWidth);
        invalidate();
    }

    public void setTimelineInBottom(boolean timelineInBottom) {
        this.timelineAtBottom = timelineInBottom;
        invalidate();
    }
}
