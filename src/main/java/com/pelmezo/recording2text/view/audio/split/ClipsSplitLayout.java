/*
 * A horizontal bar for picking a split point in an audio clip. It draws a rounded border, a red
 * playing line and a cut-marker bitmap over a track inset dp(10) from each side. Any touch moves
 * the cut marker to the finger and reports its 0..1 position through onSeekTo. setPlayingProgress
 * moves the playing line and reports onPlayingProgress. Both positions are stored in pixels
 * measured from the track start. They are computed from the width measured at the moment of the
 * call and are not recalculated later.
 */
package com.pelmezo.recording2text.view.audio.split;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.audio.AudioSelectListener;

import static com.pelmezo.recording2text.util.DensityUtils.dp;

public class ClipsSplitLayout extends FrameLayout {

    private Bitmap bitmap;
    /**
     * The marker is rescaled on every draw to a height shortened near the track ends, so the
     * original is kept as the source for that scaling.
     */
    private Bitmap scaledBitmap;
    private Paint cutPaint;
    private Paint borderPaint;
    private Paint bitmapPaint;
    /**
     * Both positions are pixel offsets from the track start, ranging from 0 to the measured width
     * minus dp(20).
     */
    private float playingPosition = 0.0f;
    private float cutPosition = 0.0f;

    private AudioSelectListener listener;

    public ClipsSplitLayout(Context context, AttributeSet set) {
        super(context, set);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cut);
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight() - dp(2), true);
        // The touch listener is attached only once the bitmap exists, so touches before that do
        // not move the marker.
        setOnTouchListener(this::handleTouch);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        setWillNotDraw(false);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(dp(2f));
        borderPaint.setAntiAlias(false);
        borderPaint.setStyle(Paint.Style.STROKE);

        cutPaint = new Paint();
        cutPaint.setColor(Color.parseColor("#FF3D3D"));
        cutPaint.setStrokeWidth(dp(2f));
        cutPaint.setAntiAlias(false);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The bitmap is loaded after a short delay. onDraw also loads it if drawing happens first.
        postDelayed(this::loadBitmap, 10);
    }

    private void notifyCutStart(float progress) {
        if (progress > 1) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        if (listener != null) {
            listener.onDragStart(progress);
        }
    }

    private boolean handleTouch(View v, MotionEvent e) {
        if (e == null) {
            return false;
        }
        float startX = e.getX();
        // The touch x is clamped to the track, which runs from dp(10) to width - dp(10), so the
        // cut progress always falls in 0..1.
        if (startX > (getWavePath() - dp(10))) {
            startX = getWavePath() - dp(10);
        } else if (startX < dp(10)) {
            startX = dp(10);
        }
        // Every listed action sets the cut, so a single tap works as well as a drag. The listener
        // receives the position as a fraction of the track width.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                cutPosition = (startX - dp(10));
                setCutProgress(cutPosition / (getWavePath() - dp(10) * 2));
                invalidate();
                break;
        }
        return true;
    }

    private int getWavePath() {
        return getMeasuredWidth();
    }

    public void reset() {
        cutPosition = 0;
        notifyCutStart(0);
        invalidate();
    }

    /**
     * This only clamps the value and notifies the listener. It does not change cutPosition or
     * redraw.
     */
    public void setCutProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (listener != null) {
            listener.onSeekTo(progress);
        }
    }

    public float getCutProgress() {
        return cutPosition / (getWavePath() - dp(10) * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scaledBitmap == null) {
            loadBitmap();
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        canvas.drawRoundRect(
                dp(10) - dp(0.5f),
                dp(1),
                width - dp(10) + dp(0.5f),
                height - dp(1),
                dp(6),
                dp(6),
                borderPaint
        );

        // Shorten the lines near the rounded ends of the border
        int startY1 = 0;
        // The playing line is shortened as it nears either end of the track, so it stays inside
        // the border's rounded corners. Example: if dp(1) is 2 px, a position of 5 px is not below
        // dp(2) = 4 or dp(2.5) = 5 but is below dp(3) = 6, so each end is trimmed by 6 px. Beyond
        // dp(5) from both ends there is no trim.
        if (playingPosition < dp(2) || playingPosition > (getWavePath() - dp(10) * 2 - dp(2))) {
            startY1 = dp(4);
        } else if (playingPosition < dp(2.5f) || playingPosition > (getWavePath() - dp(10) * 2 - dp(2.5f))) {
            startY1 = dp(3.5f);
        } else if (playingPosition < dp(3) || playingPosition > (getWavePath() - dp(10) * 2 - dp(3))) {
            startY1 = dp(3);
        } else if (playingPosition < dp(3.5f) || playingPosition > (getWavePath() - dp(10) * 2 - dp(3.5f))) {
            startY1 = dp(2.5f);
        } else if (playingPosition < dp(4) || playingPosition > (getWavePath() - dp(10) * 2 - dp(4))) {
            startY1 = dp(2);
        } else if (playingPosition < dp(4.5f) || playingPosition > (getWavePath() - dp(10) * 2 - dp(4.5f))) {
            startY1 = dp(1);
        } else if (playingPosition < dp(5) || playingPosition > (getWavePath() - dp(10) * 2 - dp(5))) {
            startY1 = dp(0);
        }

        int startY = 0;
        // The same steps shorten the cut marker, whose height is reduced by startY.
        if (cutPosition < dp(2) || cutPosition > (getWavePath() - dp(10) * 2 - dp(2))) {
            startY = dp(4);
        } else if (cutPosition < dp(2.5f) || cutPosition > (getWavePath() - dp(10) * 2 - dp(2.5f))) {
            startY = dp(3.5f);
        } else if (cutPosition < dp(3) || cutPosition > (getWavePath() - dp(10) * 2 - dp(3))) {
            startY = dp(3f);
        } else if (cutPosition < dp(3.5f) || cutPosition > (getWavePath() - dp(10) * 2 - dp(3.5f))) {
            startY = dp(2.5f);
        } else if (cutPosition < dp(4) || cutPosition > (getWavePath() - dp(10) * 2 - dp(4))) {
            startY = dp(2);
        } else if (cutPosition < dp(4.5f) || cutPosition > (getWavePath() - dp(10) * 2 - dp(4.5f))) {
            startY = dp(1);
        } else if (cutPosition < dp(5) || cutPosition > (getWavePath() - dp(10) * 2 - dp(5))) {
            startY = dp(0);
        }

        canvas.drawLine(
                playingPosition + dp(10),
                dp(2) + startY1,
                playingPosition + dp(10),
                height - dp(2) - startY1,
                cutPaint
        );

        // The marker is scaled down from the original every frame, then centred vertically. Its
        // left edge is drawn at cutPosition.
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight() - startY, true);
        int top = (height - scaledBitmap.getHeight()) / 2;
        canvas.drawBitmap(scaledBitmap, cutPosition, top, bitmapPaint);
    }

    public void setAudioSelectListener(AudioSelectListener l) {
        listener = l;
    }

    /**
     * The percent is clamped to 0..1, converted to pixels on the current track width, and reported
     * to the listener as a seek.
     */
    public void setCutPosition(float percent) {
        if (percent <= 0) {
            percent = 0;
        } else if (percent >= 1) {
            percent = 1;
        }
        cutPosition = (getWavePath() - dp(10) * 2) * percent;
        invalidate();
        if (listener != null) {
            listener.onSeekTo(percent);
        }
    }

    public void setPlayingProgress(float percent) {
        if (percent <= 0) {
            percent = 0;
        } else if (percent >= 1) {
            percent = 1;
        }
        playingPosition = (getWavePath() - dp(10) * 2) * percent;
        invalidate();
        if (listener != null) {
            listener.onPlayingProgress(percent);
        }
    }
}
