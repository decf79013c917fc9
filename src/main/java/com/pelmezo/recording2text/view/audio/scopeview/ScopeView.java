/*
 * A horizontal range selector drawn over an audio track, with two draggable handles, grey masks
 * outside the selection and a red playhead. The selection and playhead are held as fractions of a
 * track that is inset dp(20) from each side of the view, and onDraw and onTouchEvent both turn
 * those fractions into pixels the same way. A drag starts on ACTION_DOWN inside a handle and
 * updates that handle on ACTION_MOVE, while keeping the span within maxProgressDiff and
 * minProgressDiff. The listener is told each time a handle moves and when a drag starts or ends.
 * setDuration resets the selection to the whole track, and getCroppedDuration scales the duration
 * by the selected span.
 */
package com.pelmezo.recording2text.view.audio.scopeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelmezo.recording2text.R;

import static com.pelmezo.recording2text.util.DensityUtils.dp;

public class ScopeView extends FrameLayout {

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private OnScopeChangeListener listener;

    /**
     * Total length in caller units; it is only stored and multiplied, never interpreted here.
     */
    private long duration;
    private float maxProgressDiff = 1.0f;
    private float minProgressDiff = 0.0f;

    /**
     * Left and right handle positions as fractions of the inner track width, starting at the full
     * range 0..1.
     */
    private float progressLeft;
    private float progressRight = 1.0f;
    private float playProgress = 0.0f;

    private boolean draggingLeft;
    private boolean draggingRight;

    /**
     * Distance from the touch point to the grabbed handle's inner edge, so the handle keeps its
     * place under the finger instead of jumping.
     */
    private float touchOffset;

    private Drawable leftThumb;
    private Drawable rightThumb;

    /**
     * These widths are in dp units and are passed through dp() when drawing.
     */
    private int borderWidth = 1;
    private int playheadWidth = 2;

    public ScopeView(Context context, AttributeSet set) {
        super(context, set);
        initPaints(set);
    }

    private void initPaints(AttributeSet set) {
        setWillNotDraw(false);

        maskPaint.setColor(Color.parseColor("#C3C4C6"));
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(100);
        maskPaint.setAntiAlias(false);

        strokePaint.setColor(Color.parseColor("#007CFF"));
        strokePaint.setStrokeWidth(dp(2));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(false);

        playheadPaint.setColor(Color.parseColor("#FF3D3D"));
        playheadPaint.setStrokeWidth(dp(2f));
        playheadPaint.setAntiAlias(false);

        // handlePaint style color
        handlePaint.setColor(Color.parseColor("#007CFF"));
        handlePaint.setAntiAlias(false);

        // init thumb
        leftThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_left_tailor);
        rightThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_tailor);

        leftThumb.setColorFilter(
                new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        );
        rightThumb.setColorFilter(
                new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        );
    }
    /**
     * Example: a duration of 60000 with a selection from 0.25 to 0.75 gives 60000 * 0.5 = 30000.
     */
    public long getCroppedDuration() {
        float selectedProgress = getProgressRightUnSelect() - getProgressLeftUnSelect();
        return (long) (getDurations() * selectedProgress);
    }

    public long getDurations() {
        return duration;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public float getProgressLeftUnSelect() {
        return progressLeft;
    }

    public float getProgressRightUnSelect() {
        return progressRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track excludes a dp(20) margin on each side, which is where the handles sit at the
        // extremes. For example, if the view is 400 px wide and dp(20) is 40 px, the track is 320
        // px, and progressLeft 0.25 puts l at 80 + 40 = 120.
        int width = getMeasuredWidth() - dp(20) * 2;
        int height = getMeasuredHeight();
        int l = (int) (width * progressLeft) + dp(20);
        int r = (int) (width * progressRight) + dp(20);

        // Grey masks cover the unselected parts, from the track start to l and from r to the track
        // end.
        canvas.drawRoundRect(dp(20), 0, l, height, dp(6), dp(6), maskPaint);
        canvas.drawRoundRect(r, 0, width + dp(20), height, dp(6), dp(6), maskPaint);
        canvas.drawRect(l, 0, r, dp(borderWidth), strokePaint);
        canvas.drawRect(l, height - dp(borderWidth), r, height, strokePaint);

        // Each handle is a rounded rectangle, then a square-cornered half on the side that faces
        // the selection, so only the outer corners look rounded.
        rect.set(l - dp(20), 0, l, height);
        canvas.drawRoundRect(rect, dp(6), dp(6), handlePaint);
        rect.set(l - dp(20) / 2f, 0, l, height);
        canvas.drawRoundRect(rect, 0, 0, handlePaint);
        // The thumb icon fills the handle's width and is centred vertically at its intrinsic
        // height.
        leftThumb.setBounds(l - dp(20), (height / 2) - (leftThumb.getIntrinsicHeight() / 2), l, (height / 2) + (leftThumb.getIntrinsicHeight() / 2));
        leftThumb.draw(canvas);

        rect.set(r, 0, r + dp(20), height);
        canvas.drawRoundRect(rect, dp(6), dp(6), handlePaint);
        rect.set(r, 0, r + dp(20) / 2f, height);
        canvas.drawRoundRect(rect, 0, 0, handlePaint);
        rightThumb.setBounds(r, (height / 2) - (rightThumb.getIntrinsicHeight() / 2), r + dp(20), (height / 2) + (rightThumb.getIntrinsicHeight() / 2));
        rightThumb.draw(canvas);

        // The playhead is inset vertically by its own width, so it stays inside the top and bottom
        // borders.
        float playX = dp(20) + (width * playProgress);
        canvas.drawRect(playX, dp(playheadWidth), playX + dp(playheadWidth), height - dp(playheadWidth), playheadPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        // The handle edges are recomputed exactly as in onDraw, so hit tests match what is drawn.
        int width = getMeasuredWidth() - dp(20) * 2;
        int l = (int) (width * progressLeft) + dp(20);
        int r = (int) (width * progressRight) + dp(20);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent is asked not to intercept the gesture before the hit test, so this runs
            // on every press, even one that misses both handles.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The left handle's hit area is the dp(20) strip ending at l. A press that misses both
            // handles falls through to return false, so the rest of that gesture is not delivered
            // here.
            if ((l - dp(20)) <= x && x <= l && y >= 0 && y <= getMeasuredHeight()) {
                draggingLeft = true;
                touchOffset = (int) (x - l);
                invalidate();
                if (listener != null) listener.onTouchStateChanged(true, true);
                return true;
            } else if (r <= x && x <= (r + dp(20)) && y >= 0 && y <= getMeasuredHeight()) {
                draggingRight = true;
                touchOffset = (int) (x - r);
                invalidate();
                if (listener != null) listener.onTouchStateChanged(true, false);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (draggingLeft) {
                draggingLeft = false;
                if (listener != null) listener.onTouchStateChanged(false, true);
                return true;
            } else if (draggingRight) {
                draggingRight = false;
                if (listener != null) listener.onTouchStateChanged(false, false);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (draggingLeft) {
                int xx = (int) (x - touchOffset);
                // The left edge is clamped between the track start and the current right edge, so
                // the handles never cross.
                if (xx < dp(20)) {
                    xx = dp(20);
                } else if (xx > r) {
                    xx = r;
                }
                progressLeft = (float) (xx - dp(20)) / width;
                // If the span grows past the maximum, the right handle is pushed along. Example:
                // with a maximum of 0.5 and the right handle at 0.9, dragging the left handle to
                // 0.3 gives a span of 0.6, so right becomes 0.8 and both changes are reported. A
                // minimum of 0 turns off the lower bound.
                if (progressRight - progressLeft > maxProgressDiff) {
                    progressRight = progressLeft + maxProgressDiff;
                    if (listener != null) listener.onRightProgressChanged(progressRight);
                } else if (minProgressDiff != 0 && progressRight - progressLeft < minProgressDiff) {
                    progressLeft = progressRight - minProgressDiff;
                    if (progressLeft < 0) progressLeft = 0;
                }
                if (listener != null) listener.onLeftProgressChanged(progressLeft);
                invalidate();
                return true;
            } else if (draggingRight) {
                int xx = (int) (x - touchOffset);
                // This mirrors the left-handle case: the handle is clamped between l and the track
                // end, and the left handle is moved to keep the span within the limits.
                if (xx < l) {
                    xx = l;
                } else if (xx > width + dp(20)) {
                    xx = width + dp(20);
                }
                progressRight = (float) (xx - dp(20)) / width;
                if (progressRight - progressLeft > maxProgressDiff) {
                    progressLeft = progressRight - maxProgressDiff;
                    if (listener != null) listener.onLeftProgressChanged(progressLeft);
                } else if (minProgressDiff != 0 && progressRight - progressLeft < minProgressDiff) {
                    progressRight = progressLeft + minProgressDiff;
                    if (progressRight > 1) progressRight = 1.0f;
                }
                if (listener != null) listener.onRightProgressChanged(progressRight);
                invalidate();
                return true;
            }
        }
        return false;
    }

    public void setDuration(long duration) {
        // A new duration always resets the selection to the whole track.
        progressLeft = 0.0f;
        progressRight = 1.0f;
        this.duration = duration;
        invalidate();
    }

    public void setListener(OnScopeChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxProgressDiff(float value) {
        maxProgressDiff = value;
        // Only the right edge is moved when the current span exceeds the new maximum. The minimum
        // is not checked here and only applies during later drags.
        if (progressRight - progressLeft > maxProgressDiff) {
            progressRight = progressLeft + maxProgressDiff;
            invalidate();
        }
    }

    public void setMinProgressDiff(float value) {
        minProgressDiff = value;
    }

    public void setPlayProgress(float progress) {
        playProgress = progress;
        invalidate();
    }

    public void setProgressLeftUnSelect(float value) {
        progressLeft = value;
        // The listener is called with no null check, so setListener must run before this method
        // and its right-hand counterpart.
        listener.onLeftProgressChanged(value);
        invalidate();
    }

    public void setProgressRightUnSelect(float value) {
        progressRight = value;
        listener.onRightProgressChanged(value);
        invalidate();
    }
}
