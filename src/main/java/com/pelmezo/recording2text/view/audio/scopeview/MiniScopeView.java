/*
 * Paints a two-handle trim selector with a playhead and lets the user drag the handles to choose a
 * span, kept as fractions from 0 to 1 of the recording's duration. Edges and playhead share one
 * mapping, x = fraction × (width − 15dp) + 15dp/2, which keeps a 15dp handle inside the view at
 * either end. onDraw and onTouchEvent each recompute that mapping from the measured size. The left
 * handle sits in a 15dp band at the top and the right handle in one at the bottom, and a press is
 * routed to a handle by which half of the height it lands in. Drags update the shared progress
 * fields, enforce the optional minimum and maximum span, report each change to the
 * OnScopeChangeListener and redraw.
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
import com.pelmezo.recording2text.util.DensityUtils;

public class MiniScopeView extends FrameLayout {

    /**
     * This is the only constructor, so the view can be built from layout XML but not from code
     * alone; initView receives the attributes but never reads them.
     */
    public MiniScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every handle rectangle so onDraw allocates nothing per frame.
     */
    private final RectF thumbRect = new RectF();
    private Drawable leftThumb, rightThumb;
    private OnScopeChangeListener listener;
    /**
     * Set by a handle hit on ACTION_DOWN and cleared on UP or CANCEL; at most one is set, because
     * the down branch returns after the first match.
     */
    private boolean isDraggingLeft, isDraggingRight;
    /**
     * Horizontal distance from the finger to the handle centre at press time, truncated to whole
     * pixels.
     */
    private float touchOffset;
    /**
     * Widest allowed span as a fraction; the default 1 lets the range cover everything.
     */
    private float maxProgressDiff = 1f;
    /**
     * Narrowest allowed span; 0 turns the check off, because the drag code only applies it when
     * this is nonzero.
     */
    private float minProgressDiff = 0f;
    /**
     * Range edges as fractions of the drawable width, defaulting to the full range 0..1.
     */
    private float progressLeftUnSelect;
    private float progressRightUnSelect = 1f;
    private float playProgress = 0f;
    private long duration;
    /**
     * In dp, converted when drawn; also used as the playhead's vertical inset.
     */
    private int playheadWidth = 2;
    private boolean leftSelected = true;

    private void initView(AttributeSet attrs) {
        // ViewGroups skip onDraw by default, so this is needed for anything here to be painted.
        setWillNotDraw(false);
        // Alpha 100 of 255 keeps the waveform underneath visible; these colours match
        // setLeftSelected(true).
        dimPaint.setColor(Color.parseColor("#9DA9B9"));
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setAlpha(100); // Adjust transparency
        dimPaint.setAntiAlias(false);
        rangePaint.setColor(Color.parseColor("#FFFFFF"));
        rangePaint.setStyle(Paint.Style.FILL);
        rangePaint.setAlpha(100); // Adjust transparency
        rangePaint.setAntiAlias(false);
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(false);
        playheadPaint.setColor(Color.parseColor("#FF3D3D"));
        playheadPaint.setStrokeWidth(DensityUtils.dpToPx(2));
        playheadPaint.setAntiAlias(false);
        thumbPaint.setColor(Color.parseColor("#007CFF"));
        thumbPaint.setAntiAlias(false);
        leftThumb = ContextCompat.getDrawable(getContext(), R.drawable.trim_handle_left_icon);
        rightThumb = ContextCompat.getDrawable(getContext(), R.drawable.trim_handle_right_icon);

        leftThumb.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        rightThumb.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Restores the full range and notifies both edges, unlike setDuration, which resets silently.
     */
    public void reset() {
        progressLeftUnSelect = 0;
        progressRightUnSelect = 1f;
        if (listener != null) {
            listener.onLeftProgressChanged(0);
            listener.onRightProgressChanged(progressRightUnSelect);
        }
        invalidate();
    }

    /**
     * True dims the outer strips grey, fills the middle white and outlines the middle; false swaps
     * the two colours, and onDraw then outlines the two outer strips instead.
     */
    public void setLeftSelected(boolean selected) {
        if (selected) {
            dimPaint.setColor(Color.parseColor("#9DA9B9"));
            dimPaint.setStyle(Paint.Style.FILL);
            dimPaint.setAlpha(100); // Adjust transparency
            dimPaint.setAntiAlias(false);
            rangePaint.setColor(Color.parseColor("#FFFFFF"));
            rangePaint.setStyle(Paint.Style.FILL);
            rangePaint.setAlpha(100); // Adjust transparency
            rangePaint.setAntiAlias(false);
        } else {
            dimPaint.setColor(Color.parseColor("#FFFFFF"));
            dimPaint.setStyle(Paint.Style.FILL);
            dimPaint.setAlpha(100); // Adjust transparency
            dimPaint.setAntiAlias(false);
            rangePaint.setColor(Color.parseColor("#9DA9B9"));
            rangePaint.setStyle(Paint.Style.FILL);
            rangePaint.setAlpha(100); // Adjust transparency
            rangePaint.setAntiAlias(false);
        }
        leftSelected = selected;
        invalidate();
    }

    /**
     * Span times duration, truncated by the cast: 60000 ms with edges 0.25 and 0.75 gives 30000.
     */
    public long getCroppedDuration() {
        float selectedRatio = getProgressRightUnSelect() - getProgressLeftUnSelect();
        return (long) (getDurations() * selectedRatio);
    }

    public long getDurations() {
        return duration;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public float getProgressLeftUnSelect() {
        return progressLeftUnSelect;
    }

    public float getProgressRightUnSelect() {
        return progressRightUnSelect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If dpToPx(15) is 45 and the width is 945, availableWidth is 900 and the inset is 22 by
        // integer division, so progress 0.5 lands at x = 472.
        int availableWidth = getMeasuredWidth() - DensityUtils.dpToPx(15);
        int height = getMeasuredHeight();
        int left = (int) (progressLeftUnSelect * availableWidth) + DensityUtils.dpToPx(15) / 2;
        int right = (int) (progressRightUnSelect * availableWidth) + DensityUtils.dpToPx(15) / 2;

        // Dim unselected regions
        canvas.drawRoundRect(DensityUtils.dpToPx(15) / 2, DensityUtils.dpToPx(15), left, height - DensityUtils.dpToPx(15), DensityUtils.dpToPx(2), DensityUtils.dpToPx(2), dimPaint);
        // Both dim strips run vertically between the top and bottom handle bands, from the inset
        // to the left edge and from the right edge to the far end.
        canvas.drawRoundRect(right, DensityUtils.dpToPx(15), availableWidth + DensityUtils.dpToPx(15) / 2, height - DensityUtils.dpToPx(15), DensityUtils.dpToPx(2), DensityUtils.dpToPx(2), dimPaint);
        canvas.drawRect(left, DensityUtils.dpToPx(15), right, height - DensityUtils.dpToPx(15), rangePaint);

        // Draw picking area border
        if (leftSelected)
            canvas.drawRect(left, DensityUtils.dpToPx(15), right, height - DensityUtils.dpToPx(15), borderPaint);
        else {
            // Each outer strip gets its own outline, separate from the middle range.
            canvas.drawRect(DensityUtils.dpToPx(15) / 2, DensityUtils.dpToPx(15), left, height - DensityUtils.dpToPx(15), borderPaint);
            canvas.drawRect(right, DensityUtils.dpToPx(15), availableWidth + DensityUtils.dpToPx(15) / 2, height - DensityUtils.dpToPx(15), borderPaint);
        }
        // Left handle: a 15dp square centred on the left edge, in the top band.
        thumbRect.set(left - DensityUtils.dpToPx(15) / 2, 0, left + DensityUtils.dpToPx(15) / 2, DensityUtils.dpToPx(15));
        canvas.drawRoundRect(thumbRect, DensityUtils.dpToPx(2), DensityUtils.dpToPx(2), thumbPaint);
        thumbRect.set(left - DensityUtils.dpToPx(15) / 2, 0, left + DensityUtils.dpToPx(15) / 2, DensityUtils.dpToPx(15));
        canvas.drawRoundRect(thumbRect, DensityUtils.dpToPx(6), DensityUtils.dpToPx(6), thumbPaint);
        // The icon fills the handle width and is centred vertically in the band by its intrinsic
        // height, so a taller icon overflows the band.
        leftThumb.setBounds(left - DensityUtils.dpToPx(15) / 2, DensityUtils.dpToPx(15) / 2 - leftThumb.getIntrinsicHeight() / 2, left + DensityUtils.dpToPx(15) / 2, DensityUtils.dpToPx(15) / 2 + leftThumb.getIntrinsicHeight() / 2);
        leftThumb.draw(canvas);

        // Draw the right drag button
        thumbRect.set(right - DensityUtils.dpToPx(15) / 2, height - DensityUtils.dpToPx(15), right + DensityUtils.dpToPx(15) / 2, height);
        canvas.drawRoundRect(thumbRect, DensityUtils.dpToPx(2), DensityUtils.dpToPx(2), thumbPaint);
        thumbRect.set(right - DensityUtils.dpToPx(15) / 2, height - DensityUtils.dpToPx(15), right + DensityUtils.dpToPx(15) / 2, height);
        canvas.drawRoundRect(thumbRect, DensityUtils.dpToPx(6), DensityUtils.dpToPx(6), thumbPaint);

        // Same centring as the left icon, but in the bottom band.
        rightThumb.setBounds(right - DensityUtils.dpToPx(15) / 2, height - DensityUtils.dpToPx(15) / 2 - rightThumb.getIntrinsicHeight() / 2, right + DensityUtils.dpToPx(15) / 2, height - DensityUtils.dpToPx(15) / 2 + rightThumb.getIntrinsicHeight() / 2);
        rightThumb.draw(canvas);

        // Uses the edges' mapping over the whole width, not just the selected span: playProgress
        // 0.25 in the earlier example gives 22 + 225 = 247.
        float playX = DensityUtils.dpToPx(15) / 2 + availableWidth * playProgress;
        canvas.drawRect(playX, DensityUtils.dpToPx(playheadWidth) + DensityUtils.dpToPx(15), playX + DensityUtils.dpToPx(playheadWidth), height - DensityUtils.dpToPx(playheadWidth) - DensityUtils.dpToPx(15), playheadPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        float x = event.getX();
        float y = event.getY();
        int availableWidth = getMeasuredWidth() - DensityUtils.dpToPx(15);
        // Recomputed the same way as in onDraw, so hit tests match what was drawn.
        int leftX = (int) (progressLeftUnSelect * availableWidth) + DensityUtils.dpToPx(15) / 2;
        int rightX = (int) (progressRightUnSelect * availableWidth) + DensityUtils.dpToPx(15) / 2;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking the gesture; this runs on every press, even one
            // that misses both handles.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The hit zone is ±15dp around the edge; the left handle answers only in the upper
            // half and the right only in the lower half, so overlapping edges stay separable.
            if (x >= leftX - DensityUtils.dpToPx(15) && x <= leftX + DensityUtils.dpToPx(15) && y >= 0 && y <= getMeasuredHeight() / 2) {
                isDraggingLeft = true;
                // With the handle at 472 and a press at 480, the offset is 8, so later moves keep
                // the handle 8 px left of the finger and it does not jump.
                touchOffset = (int) (x - leftX);
                invalidate();
                if (listener != null) listener.onTouchStateChanged(true, true);
                return true;
            } else if (x >= rightX - DensityUtils.dpToPx(15) && x <= rightX + DensityUtils.dpToPx(15) && y > getMeasuredHeight() / 2 && y <= getMeasuredHeight()) {
                isDraggingRight = true;
                touchOffset = (int) (x - rightX);
                invalidate();
                if (listener != null) listener.onTouchStateChanged(true, false);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Update left/right handles positions while dragging
            if (isDraggingLeft) {
                // The left handle may not pass the right handle
                int newLeftX = (int) (x - touchOffset);
                // Clamped between the start inset and the current right edge, so the edges cannot
                // cross.
                if (newLeftX < DensityUtils.dpToPx(15) / 2) newLeftX = DensityUtils.dpToPx(15) / 2;
                else if (newLeftX > rightX) newLeftX = rightX;

                progressLeftUnSelect = (newLeftX - DensityUtils.dpToPx(15) / 2) / (float) availableWidth;
                // If the span grows too wide, the right edge follows: with a max of 0.5, right at
                // 0.9 and left dragged to 0.3, right becomes 0.8 and is reported too.
                if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
                    progressRightUnSelect = progressLeftUnSelect + maxProgressDiff;
                    if (listener != null) listener.onRightProgressChanged(progressRightUnSelect);
                } else if (minProgressDiff != 0 && progressRightUnSelect - progressLeftUnSelect < minProgressDiff) {
                    // If the span is too narrow, the left edge is pushed back, floored at 0: with
                    // a min of 0.1 and right at 0.5, a drag to 0.45 yields 0.4.
                    progressLeftUnSelect = progressRightUnSelect - minProgressDiff;
                    if (progressLeftUnSelect < 0) {
                        progressLeftUnSelect = 0;
                    }
                }
                // Reported on every move, even when the value is unchanged.
                if (listener != null) listener.onLeftProgressChanged(progressLeftUnSelect);
                invalidate();
                return true;
            } else if (isDraggingRight) {
                // The right handle may not pass the left handle
                int newRightX = (int) (x - touchOffset);
                if (newRightX > DensityUtils.dpToPx(15) / 2 + availableWidth) newRightX = DensityUtils.dpToPx(15) / 2 + availableWidth;
                else if (newRightX < leftX) newRightX = leftX;
                progressRightUnSelect = (newRightX - DensityUtils.dpToPx(15) / 2) / (float) availableWidth;
                if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
                    // Mirror of the left drag: the left edge follows the right edge to respect the
                    // maximum.
                    progressLeftUnSelect = progressRightUnSelect - maxProgressDiff;
                    if (listener != null) listener.onLeftProgressChanged(progressLeftUnSelect);
                } else if (minProgressDiff != 0 && progressRightUnSelect - progressLeftUnSelect < minProgressDiff) {
                    // Pushed outward to meet the minimum, capped at 1.
                    progressRightUnSelect = progressLeftUnSelect + minProgressDiff;
                    if (progressRightUnSelect > 1) progressRightUnSelect = 1;
                }
                if (listener != null) listener.onRightProgressChanged(progressRightUnSelect);
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends whichever drag is active and reports the release with its side.
            if (isDraggingLeft) {
                isDraggingLeft = false;
                if (listener != null) listener.onTouchStateChanged(false, true);
                return true;
            } else if (isDraggingRight) {
                isDraggingRight = false;
                if (listener != null) listener.onTouchStateChanged(false, false);
                return true;
            }
        }

        // A press that misses both handles returns false here, so Android sends this view no
        // further events from that gesture.
        return false;
    }

    /**
     * Resets the range without notifying the listener.
     */
    public void setDuration(long durationMs) {
        progressLeftUnSelect = 0f;
        progressRightUnSelect = 1f;
        this.duration = durationMs;
        invalidate();
    }

    public void setListener(OnScopeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Narrows only the right edge, and only when the current span exceeds the new limit; the
     * listener is not told.
     */
    public void setMaxProgressDiff(float maxProgressDiff) {
        this.maxProgressDiff = maxProgressDiff;
        if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
            progressRightUnSelect = progressLeftUnSelect + maxProgressDiff;
            invalidate();
        }
    }

    public void setMinProgressDiff(float minProgressDiff) {
        // Only stored; the current range is checked against it on the next drag.
        this.minProgressDiff = minProgressDiff;
    }

    public void setPlayProgress(float newProgress) {
        this.playProgress = newProgress;
        invalidate();
    }

    /**
     * Stored and reported as given with no clamping, so callers must keep it within 0..1 and not
     * past the right edge.
     */
    public void setProgressLeftUnSelect(float progress) {
        this.progressLeftUnSelect = progress;
        if (this.listener != null) this.listener.onLeftProgressChanged(progress);
        invalidate();
    }

    public void setProgressRightUnSelect(float progress) {
        this.progressRightUnSelect = progress;
        if (this.listener != null) this.listener.onRightProgressChanged(progress);
        invalidate();
    }
}
