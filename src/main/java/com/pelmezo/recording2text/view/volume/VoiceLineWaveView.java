/*
 * Draws a scrolling bar waveform of volume samples, with a tick ruler, numbered tag markers and an
 * optional cursor line. Samples live in volumes, newest first while recording, followed by
 * tailPadding placeholder entries of 1, so the real sample count is size minus tailPadding, which
 * clampOffset, addTag, setCurPos and the fling ratio all rely on. Live use goes startRecording,
 * then pushVolume for each sample, which inserts at index 0 and may rescale bars. Playback loads a
 * whole list through setVolumes or setScaledVolumes, which set recordedCount and move the cursor
 * to the middle. When setCanScroll(true) is on, dragging changes scrollOffset and reports the
 * scrolled fraction to the FlingListener.
 */
package com.pelmezo.recording2text.view.volume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.recorder.AudioConfig2;
import com.pelmezo.recording2text.ui.bean.TimeTag;
import com.pelmezo.recording2text.util.DensityUtils;
import com.pelmezo.recording2text.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineWaveView extends View {

    private int waveColor = Color.WHITE;

    //末尾填充的占位音量点数
    protected int tailPadding = 1200;

    //是否在录音的标记
    protected boolean recording = false;

    //基准最大音量
    protected float baseMaxVolume = 75;
    /**
     * Pixel height per volume unit at the base scale; initVolumes overwrites it with 1dp in
     * pixels.
     */
    private float amplitudeScale = 2;

    //波形的大小缩放比例
    //根据音量大小,缩放波形大小
    private float volumeScale;
    /**
     * Largest volume seen so far, starting at baseMaxVolume and capped at three times it.
     * volumeScale is baseMaxVolume / maxVolume * amplitudeScale, so a louder peak shrinks every
     * bar: with a base of 75, a peak of 150 halves them.
     */
    protected float maxVolume = baseMaxVolume;

    //音量偏移值
    protected int volumeOffset = 0;
    /**
     * X of the last in-bounds ACTION_DOWN; a drag's new offset is measured from this and
     * touchStartOffset.
     */
    private float touchStartX;

    //波形每一条的宽度
    protected float barWidth;
    //波形每条之间的间隔
    protected float barGap;
    //所有音量点的音量大小
    protected List<Short> volumes;
    //滚动的距离
    private int scrollOffset;
    //按下时的滚动距离
    private int touchStartOffset;

    /**
     * While false, handleTouch returns false without consuming any event; it starts false.
     */
    private boolean canScroll;

    //控件的高度
    protected float viewHeight;
    //滑动回调
    private FlingListener flingListener;
    //--------------设置监听回调------------------
    public interface FlingListener {
        void onFling(float ratio);
    }

    protected Paint basePaint;
    //画已经录入的波形
    protected Paint pastBarPaint;
    //画没有录入的波形
    protected Paint futureBarPaint;
    //添加标记线
    private Paint tagPaint;
    //波形上层的刻度尺
    private Paint tickPaint;

    //声音的枚举类
    public enum VoiceType {
        DEFAULT, RECORD_AND_TRANSLATE, RECORDER
    }

    /**
     * Each TimeTag index is the real sample count at the moment it was added; drawTags maps it
     * back to an x position.
     */
    List<TimeTag> tags = new ArrayList<>();
    /**
     * Number of samples loaded by setVolumes or setScaledVolumes, and 0 for live or cached data;
     * onDraw and drawTags subtract it so that a loaded recording starts just right of the cursor.
     */
    private int recordedCount;
    /**
     * Cursor x as a fraction of the width: 1 pins the newest sample to the right edge with no
     * cursor line, and loaded recordings use 0.5.
     */
    private float cursorRatio = 1f;

    /**
     * readStyleAttrs must run before initPaints, because basePaint takes waveColor; initPaints,
     * through initVolumes, then replaces the volumeScale of 1 set here.
     */
    public VoiceLineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VoiceType voiceType = VoiceType.DEFAULT;
        tags = new ArrayList<>();
        volumeScale = 1f;
        cursorRatio = 1f;
        readStyleAttrs(context, attrs);
        initPaints(context);
    }

    private void initVolumes(Context context) {
        // Both scales become 1dp in pixels, so at first a volume of 1 draws a 1dp bar.
        volumeScale = amplitudeScale = DensityUtils.dp2px(context, 1f);
        setVoiceType(VoiceType.DEFAULT);
        volumes = new ArrayList<>(tailPadding);
        //默认音量设置为1
        for (int i = 0; i < tailPadding; i++) {
            volumes.add( (short)1 );
        }
    }

    private void readStyleAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index within the voice_wave styleable: index 1 as a dimension for
        // the base maximum volume, and index 0 as the wave colour.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voice_wave);
        maxVolume = baseMaxVolume = ta.getDimension(1, baseMaxVolume);
        waveColor = ta.getColor(0, waveColor);
        ta.recycle();//记得回收一下
    }

    private void initPaints(Context context) {
        basePaint = new Paint();
        pastBarPaint = new Paint();
        futureBarPaint = new Paint();

        Logger.logVerbose("VoiceLineWaveView", "mPerViewPaint.set");
        basePaint.setColor(waveColor);
        basePaint.setStyle(Paint.Style.FILL);


        tagPaint = new Paint();
        tagPaint.setColor(Color.parseColor("#AABEE3"));
        tagPaint.setAntiAlias(true);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setStrokeWidth(DensityUtils.dp2px(1));


        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setTextSize(DensityUtils.dp2px(9));
        tickPaint.setStrokeWidth(DensityUtils.dp2px(0.5f));


        barWidth = DensityUtils.dp2px(1);
        barGap = DensityUtils.dp2px(1);
        pastBarPaint.setColor(Color.parseColor("#6292FF"));
        pastBarPaint.setAntiAlias(true);
        pastBarPaint.setStrokeWidth(barWidth);
        pastBarPaint.setStyle(Paint.Style.FILL);

        futureBarPaint.setColor(Color.parseColor("#9397AC"));
        futureBarPaint.setAntiAlias(true);
        futureBarPaint.setStrokeWidth(barWidth);
        futureBarPaint.setStyle(Paint.Style.FILL);
        initVolumes(context);
        initTouchListener();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cached height centres the bars and sizes the tag lines; it stays 0 until the first
        // layout.
        viewHeight = getHeight();


        barWidth = DensityUtils.dp2px(1);
        barGap = DensityUtils.dp2px(1);
        pastBarPaint.setColor(Color.parseColor("#6292FF"));
        pastBarPaint.setAntiAlias(true);
        pastBarPaint.setStrokeWidth(barWidth);
        pastBarPaint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        setFocusable(false);
        // All touch handling goes through handleTouch, which consumes events only while canScroll
        // is true.
        setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    private boolean handleTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int actionMasked = action & MotionEvent.ACTION_MASK;
        if (!canScroll){
            return false;
        }
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                Logger.logDebug("VoiceLineWaveView", "ACTION_DOWN " + event.getX() + "-" + event.getY());
                //仅在视图范围内按下时记录起始位置
                if (event.getY() < getMeasuredHeight()) {
                    touchStartX = event.getX();
                    touchStartOffset = scrollOffset;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleFling(event);
                break;
            case MotionEvent.ACTION_UP:
                Logger.logDebug("VoiceLineWaveView", "ACTION_UP " + event.getX() + "-" + event.getY());
                break;
        }
        return true;
    }

    private void handleFling(MotionEvent e) {
        if (e.getY() < getMeasuredHeight()) {
            // Moving the finger right raises the offset toward 0 and moving left lowers it, one
            // sample per bar pitch. For example, with a 6px pitch, a 60px drag left from offset 0
            // gives -10; clampOffset then keeps the result within [-realCount, 0].
            scrollOffset = clampOffset((int) (touchStartOffset + (e.getX() - touchStartX) / getPerPixel()));
        }
        Logger.logDebug("VoiceLineWaveView", "onFling " + scrollOffset);
        if (flingListener != null) {
            //滚动位置 除以 有效音量点总数
            float ratio = Math.abs(scrollOffset) / (float) (volumes.size() - tailPadding);
            flingListener.onFling(ratio);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Enough iterations that index scrollOffset + i can reach every real sample when
        // scrollOffset is negative.
        long count = volumes.size() - scrollOffset;
        int height = getMeasuredHeight();
        canvas.drawLine(0, 0, getMeasuredWidth(), getMeasuredHeight(), basePaint);
        //画滚动尺子
        drawTicks(canvas);
        //每一个波形的宽 和 之前间距之和
        float per = getPerPixel();
        //绘制中间的基线
        for (int i = 0; i < getMeasuredWidth() / per; i++) {
            // Each baseline mark is a 2px vertical stroke at the centre, one per bar pitch across
            // the width.
            float startX = i * per;
            canvas.drawLine(startX, height/2.0f-1, startX, height/2.0f+1,
                    pastBarPaint);
        }
        //游标位置
        float mid = getMeasuredWidth() * cursorRatio;


        //绘制波形
        for (int i = 0; i < count; i++) {
            // Only real samples are drawn; placeholder entries and indexes below 0 are skipped.
            if (scrollOffset + i  >= 0 && (scrollOffset + i < volumes.size() - tailPadding)) {
                //波形高度
                float barHeight = volumes.get(i + scrollOffset) * volumeScale;
                //上下端点,居中
                float y1 = (viewHeight - barHeight) / 2;
                float y2 = viewHeight - y1;
                // Sample i sits i - recordedCount pitches left of the cursor. Live, at offset 0,
                // volumes[0] lands 1.5 bar widths left of the right edge. After setVolumes with
                // 100 samples, index 99 at offset 0 lands half a bar right of the cursor, and
                // setCurPos(0.25) moves indexes 75 to 99 to its left.
                float x = mid - sampleOffset(i - recordedCount);
                // Bars right of the cursor use futureBarPaint, those at or left of it use
                // pastBarPaint, and bars outside the view's width are not drawn.
                if (x > mid && x < getMeasuredWidth()) {
                    //待录制的部分展示的是浅色
                    canvas.drawLine(x, y1, x, y2, futureBarPaint);
                } else if (x <= mid && x > 0) {
                    //已录制部分展示的是深色
                    canvas.drawLine(x, y1, x, y2, pastBarPaint);
                }
            }
        }

        //绘制标签
        drawTags(canvas, tagPaint, count);

        //绘制中间指示线
        if (cursorRatio != 1) {
            // This recolours the shared tagPaint; drawTags resets the colour for each tag before
            // drawing.
            tagPaint.setColor(Color.parseColor("#1675FE"));
            canvas.drawLine(mid, 0, mid, height, tagPaint);
        }
    }


    private float getPerPixel() {
        // Distance between bar centres in pixels; scrolling, ticks and sample positions all use
        // it.
        return barWidth + barGap;
    }

    //-------对外接口-------------------
    public void addTag(TagAddedListener listener) {
        //与上一个标签间隔不足10个音量点时不添加
        if (tags.size() > 0 && tags.get(tags.size() - 1).getIndex() + 10 > volumes.size() - tailPadding) {
            return;
        }
        //添加标签的逻辑
        int tagPosition = volumes.size() - tailPadding;
        tags.add(new TimeTag(tagPosition, ""));
        invalidate();
        listener.onTagAdded();
    }

    public void addTimedTag(String time, Long timeMs, TagAddedListener listener) {
        //与上一个标签间隔不足10个音量点时不添加
        if (tags.size() > 0 && tags.get(tags.size() - 1).getIndex() + 10 > volumes.size() - tailPadding) {
            return;
        }
        //添加标签的逻辑
        int tagPosition = volumes.size() - tailPadding;
        Log.e("MGC","addTag time=" + time);
        tags.add(new TimeTag(tagPosition,"", time, timeMs));
        invalidate();
        listener.onTagAdded();
    }

    public List<Short> pushVolume(double volume) {
        // Outside recording the sample is dropped, but the live list is still returned.
        if (!recording) return volumes;
        addVolume(volume);
        invalidate();
        return volumes;
    }

    public void setTags(List<TimeTag> tags) {
        // The incoming list is copied into the existing one, whereas setVolumes and
        // setScaledVolumes store the caller's list itself.
        if (this.tags != null) {
            List<TimeTag> copy = new ArrayList<>(tags);
            this.tags.clear();
            this.tags.addAll(copy);
        }
        invalidate();
    }

    public void resetScroll() {
        scrollOffset = 0;
    }

    public void stopRecording() {
        recording = false;
    }

    public void startRecording() {
        recording = true;
    }

    public long getMiddlePos() {
        // Number of samples scrolled past; it is non-negative while scrollOffset stays at or below
        // 0, as clampOffset ensures after a drag.
        return -scrollOffset;
    }

    public List<TimeTag> getTags() {
        // Returns the live list, not a copy.
        return tags;
    }

    public ArrayList<Short> getVoiceVolume() {
        ArrayList<Short> list = new ArrayList<>();
        // Copies only the real samples and drops the placeholders; the result is empty when there
        // are none.
        if (volumes.size() > tailPadding) {
            list.addAll(volumes.subList(0, volumes.size() - tailPadding));
        }
        return list;
    }

    /**
     * 添加标签的监听
     */
    public interface TagAddedListener {
        void onTagAdded();
    }


    public void setVoiceType(VoiceType voiceType) {
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCurPos(float ratio) {
        // For example, ratio 0.25 with 100 real samples gives offset -25. No clamping happens here
        // and no FlingListener is called.
        scrollOffset = -(int) (ratio * (volumes.size() - tailPadding));
        invalidate();
    }

    public void setListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }


    //---------------处理逻辑区域---------------------

    private void addVolume(double volume) {
        // Input at or below volumeOffset counts as silence.
        double trueVolume = (volume <= volumeOffset) ? 0 : volume - volumeOffset;
        //每次录入新的,就和最大值判断一下,如果需要伸缩波形,缩放因子也要变换
        if (trueVolume > maxVolume && maxVolume > 0) {
            // With a base of 75, a peak of 300 is cut to 225, making the scale a third of
            // amplitudeScale. maxVolume only grows.
            trueVolume = (trueVolume > baseMaxVolume * 3) ? (int)(baseMaxVolume * 3) : trueVolume;
            maxVolume = (int)trueVolume;
            volumeScale = baseMaxVolume / maxVolume * amplitudeScale;
        }
        short value = (short) trueVolume;
        // Silence is stored as 1, so every sample draws a bar of at least one unit.
        if (value < 1) {
            value = 1;
        }
        if(recording){
            // New samples go in at index 0, which keeps the list newest first and the placeholders
            // at the end.
            volumes.add(0, (short)(value % Short.MAX_VALUE));
        }
    }

    private int clampOffset(int offset) {
        // min is the real sample count, and offsets are limited to [-min, 0]; for example, 100
        // samples allow -100 to 0.
        int min = volumes.size() - tailPadding;
        if (offset > 0) {
            return 0;
        }
        if ((offset + min) < 0) {
            return -min;
        }
        return offset;
    }

    public void setScaledVolumes(List<Short> volumes, float volumeFactor, List<TimeTag> tags) {
        if (volumes == null) {
            return;
        }
        cursorRatio = 0.5f;
        // This local variable shadows the field, so the drawing scale is left unchanged.
        float volumeScale = 32767.0f / volumeFactor;
        this.volumes.clear();
        // Walks the input backwards, so the first input sample ends up at the highest index, just
        // as live recording stores it.
        for (int i = volumes.size() - 1; i >= 0; --i) {
            // For example, a base of 75 and a value of 16384 give dx 37; with a volumeFactor of
            // 32767 the stored value is also 37.
            int dx = (int) ((baseMaxVolume * volumes.get(i)) / Short.MAX_VALUE);
            this.volumes.add((short) ((dx * volumeScale)));

        }

        //保留原先的录音总数，以便计算偏移
        this.recordedCount = this.volumes.size();
        //末尾补充占位音量点
        for (int i = 0; i < tailPadding; i++) {
            this.volumes.add((short) 1);
        }
        //替换为传入的标签
        if (tags != null) {
            this.tags = tags;
        }
        invalidate();
    }


    public void setVolumes(List<Short> volumes, List<TimeTag> tags) {
        if (volumes == null) {
            return;
        }
        cursorRatio = 0.5f;
        this.volumes.clear();
        this.volumes.addAll(volumes);
        // Updates maxVolume and volumeScale from the loaded values; the entries themselves stay as
        // given.
        clampVolumes();
        //保留原先的录音总数，以便计算偏移
        this.recordedCount = this.volumes.size();
        //末尾补充占位音量点
        for (int i = 0; i < tailPadding; i++) {
            this.volumes.add((short) 1);
        }
        //替换为传入的标签
        if (tags != null) {
            this.tags = tags;
        }
        invalidate();
    }

    private void clampVolumes() {
        for (Short volume:volumes) {
            if (volume > maxVolume) {
                // Reassigning the loop variable changes only the value used for maxVolume, not the
                // list entry.
                volume = volume > baseMaxVolume * 3 ? (short) (int) (baseMaxVolume * 3) : volume;
                maxVolume = volume;
                //每次录入新的,就和最大值判断一下,如果需要伸缩波形,缩放因子也要变换
                volumeScale = baseMaxVolume / maxVolume * amplitudeScale;
                Logger.logDebug("VoiceLineWaveView", "onVolumeChangeDefault " + volumeScale + " mMaxVolume:" + maxVolume);
            }
        }
    }

    private float sampleOffset(long pos) {
        // Distance from the cursor of position pos: with barWidth = barGap = w it is 2w·pos +
        // 1.5w, so pos 0 is 1.5w away and each step adds one pitch.
        return pos * barWidth + barGap * (pos + 1) + barWidth / 2;
    }


    public void setCacheList(List<Double> cacheList) {
        // Rebuilds the list from raw values through addVolume, so the scaling rules apply and the
        // last value ends up at index 0; recording is left true afterwards.
        volumes.clear();
        recording = true;
        for (int i = 0; i < cacheList.size(); i++) {
            addVolume(cacheList.get(i));
        }
        recordedCount = 0;
        for (int i = 0; i < tailPadding; i++) {
            volumes.add((short) 1);
        }
        invalidate();
    }

    private void drawTicks(Canvas canvas) {
        //当前刻度
        float per = getPerPixel() * AudioConfig2.getNotificationsPerSecond();
        int count = (int) (getMeasuredWidth() / per);
        for(int index = 0; index < count; index ++){
            if(index % 10 == 0){
                tickPaint.setColor(Color.parseColor("#99000000"));
                float xstart = per * index;
                float ystart = 0;
                float xstop = per * index;
                float ystop = DensityUtils.dp2px(5);
                canvas.drawLine(xstart, ystart, xstop, ystop, tickPaint);
            } else {
                tickPaint.setColor(Color.parseColor("#55000000"));
                float xstart = per * index;
                float ystart = 0;
                float xstop = per * index;
                float ystop = DensityUtils.dp2px(2);
                canvas.drawLine(xstart, ystart, xstop, ystop, tickPaint);
            }
        }
    }

    private void drawTags(Canvas canvas, Paint paint, long unmodified) {
        for (int i = 0; i < tags.size(); i++) {
            String text = (i + 1) + "";
            // Because count is size minus scrollOffset, elapse equals the position onDraw gives
            // the sample from the tag's moment. For example, live, with a tag at 100 and 130
            // samples now: 1330 - 100 - 1200 - 0 = 30, the same x as volumes[30].
            long elapse = unmodified - tags.get(i).getIndex() - tailPadding - recordedCount;
            //从中间线开始画
            float mid = cursorRatio * getMeasuredWidth();
            float x = (long) (mid - sampleOffset(elapse));
            paint.setColor(Color.parseColor("#AABEE3"));
            canvas.drawLine(x, 0, x, viewHeight, paint);
            float textWidth = paint.measureText(text);
            final float VERTICAL_MARGIN = DensityUtils.dp2px(12);
            float y2 = getHeight() - VERTICAL_MARGIN;
            float y1 = getHeight();
            float r = DensityUtils.dp2px(2);
            float EDGE_MARGIN = DensityUtils.dp2px(10);
            // A square-cornered box on the line's side plus a rounded box form the label tab, and
            // the number is centred within the first 10dp.
            canvas.drawRect(x, y2, x + EDGE_MARGIN, y1, paint);
            canvas.drawRoundRect(x + r, y2, x +VERTICAL_MARGIN, y1, r, r, paint);
            paint.setTextSize(DensityUtils.dp2px(8.0f));
            paint.setColor(Color.WHITE);
            canvas.drawText(text, x + (EDGE_MARGIN - textWidth) / 2, getHeight() - DensityUtils.dp2px(4), paint);
        }
    }

}
