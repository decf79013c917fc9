/*
 * An AppCompatEditText that reports taps, finger lifts and two-finger pinches to a
 * FingerTouchCallback while keeping normal editing touch handling. The OnTouchListener runs first
 * on each event; on lift it passes the character offset under the finger to onClickOffset, and it
 * returns false so onTouchEvent still runs. onTouchEvent tracks a touch mode: a first finger sets
 * DRUG, a second finger sets ZOOM and stores the starting finger spacing, and lifting or
 * cancelling while in ZOOM computes a scale for onZoom. Moves outside a pinch turn focus and the
 * cursor back on unless limitFocus is set.
 */
package com.pelmezo.recording2text.view.finger;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelmezo.recording2text.util.DensityUtils;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.edittext.EditTextUtils;

public class FingerPointEditText extends AppCompatEditText {

    private String tag = "FingerPointEditText";

    /**
     * Finger spacing in pixels captured when the second pointer goes down; it is the divisor of
     * every scale.
     */
    private float startDistance;

    private enum TouchMode {
        DEFAULT, DRUG, ZOOM
    }

    private TouchMode touchMode = TouchMode.DEFAULT;

    private PointF downPoint = new PointF();

    /**
     * Pinches ending with the fingers closer than this are ignored; the 30 applies only until the
     * first measure replaces it with 10dp.
     */
    private float minZoomDistance = 30;


    private FingerTouchCallback callback;

    /**
     * When true, touch handling never changes focusability, so callers can keep the field
     * unfocusable.
     */
    private boolean limitFocus;

    public FingerPointEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener((view, event) -> handleTouch(view, event));
    }

    private boolean handleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Character index nearest the lift point, so the callback learns where in the text
                // the user tapped.
                int offset = getOffsetForPosition(event.getX(), event.getY());
                if (callback != null) {
                    callback.onClickOffset(view, offset);
                }
                break;
        }
        return false;
    }


    private void setEditFocus(boolean isFocus) {
        if (!limitFocus) {
            EditTextUtils.setFocusEnabled(this, isFocus);
        }
    }

    public float getSpacing(MotionEvent event) {
        float distance;
        try {
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            // Straight-line distance between pointers 0 and 1; when reading pointer 1 throws, -1
            // is returned, which fails any comparison with a non-negative threshold.
            distance = (float) Math.sqrt(dx * dx + dy * dy);
        } catch (Exception e) {
            distance = -1;
        }
        return distance;
    }

    public FingerTouchCallback getCallback() {
        return callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        minZoomDistance = DensityUtils.dpToPx(10.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.DRUG;
                downPoint.set(event.getX(), event.getY());
                Logger.logWtf(tag, "ACTION_DOWN " + actionIndex);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger.logWtf(tag, "ACTION_POINTER_DOWN " + actionIndex);
                touchMode = TouchMode.ZOOM;
                startDistance = getSpacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.logWtf(tag, "ACTION_MOVE " + actionIndex + " enTouchMode:" + touchMode);
                if (touchMode == TouchMode.DRUG) {
                    setEditFocus(true);
                } else if (touchMode == TouchMode.ZOOM) {
                    float endDistance = getSpacing(event);
                    // The scale is only logged here; the callback hears of it once, when a finger
                    // lifts or the gesture is cancelled.
                    if (endDistance > minZoomDistance) {
                        float s = endDistance / startDistance;
                        Logger.logWtf(tag, "ACTION_MOVE scale:" + s + "  :" + startDistance + "  :" + endDistance);
                    }
                } else {
                    setEditFocus(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Logger.logWtf(tag, "ACTION_POINTER_UP " + touchMode.name());
                // The mode falls back to DEFAULT, so later moves by the remaining finger re-enable
                // focus. Example: fingers that start 200px apart and end 300px apart give onZoom a
                // scale of 1.5.
                if (touchMode == TouchMode.ZOOM) {
                    touchMode = TouchMode.DEFAULT;
                    float endDistance = getSpacing(event);
                    if (endDistance > minZoomDistance) {
                        float scale = endDistance / startDistance;
                        Logger.logWtf(tag, "ACTION_POINTER_UP scale:" + scale + "  :" + startDistance + "  :" + endDistance);
                        if (callback != null) {
                            callback.onZoom(scale);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.logWtf(tag, "ACTION_UP " + touchMode.name());
                // ACTION_UP leaves touchMode unchanged; the next ACTION_DOWN sets it again.
                if (callback != null) {
                    callback.onUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.logWtf(tag, "ACTION_CANCEL " + touchMode.name());
                if (touchMode == TouchMode.ZOOM) {
                    touchMode = TouchMode.DEFAULT;
                    float endDistance = getSpacing(event);
                    if (endDistance > minZoomDistance) {
                        float scale = endDistance / startDistance;
                        Logger.logWtf(tag, "ACTION_UP/ACTION_CANCEL scale:" + scale + "  :" + startDistance + "  :" + endDistance);
                        if (callback != null) {
                            callback.onZoom(scale);
                        }
                    }
                } else if (touchMode == TouchMode.DRUG) {
                    setEditFocus(true);
                }
                break;
            default:
                Logger.logWtf(tag, actionMasked + " " + actionIndex);
        }
        // Always defers to the superclass, so the standard EditText handling for cursor placement,
        // selection and scrolling still runs.
        return super.onTouchEvent(event);
    }

    public void setCallback(FingerTouchCallback callback) {
        this.callback = callback;
    }

    public void setLimitFocus(boolean limitFocus) {
        this.limitFocus = limitFocus;
    }
}
