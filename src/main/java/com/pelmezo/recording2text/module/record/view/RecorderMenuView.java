/*
 * Draws a menu entry made of an icon, a label and an optional VIP badge, inflated from
 * record_menu_view and set up from the RecorderMenuViewStyle attributes. The icon tint and the
 * label color switch among three shades: normal, a blue highlight while a finger is down, and grey
 * when the view is disabled or tagged false. onTouchEvent applies the highlight only when the view
 * is enabled and not tagged Boolean false. setEnabled and setTag clear the pressed state and pick
 * the normal shade or grey.
 */
package com.pelmezo.recording2text.module.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmezo.recording2text.R;

public class RecorderMenuView extends LinearLayout {
    private ImageView icon;
    private ImageView vipLabel;
    /**
     * -1 means the attribute was not given; the ids are applied only when they are positive.
     */
    private int iconResId = -1;
    private int textResId = -1;
    private TextView label;

    public RecorderMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecorderMenuViewStyle);
            // Indexes 0 and 1 are the first and second entries of the RecorderMenuViewStyle
            // styleable. A missing attribute yields the default of -1.
            iconResId = typedArray.getResourceId(0, -1);
            textResId = typedArray.getResourceId(1, -1);
            // recycle returns the TypedArray to the framework, so both ids are read before this
            // call.
            typedArray.recycle();
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.record_menu_view, this, true);
        icon = rootView.findViewById(R.id.icon);
        label = rootView.findViewById(R.id.label);
        vipLabel = rootView.findViewById(R.id.iv_vip_label);
        // Without an icon attribute, the image and tint from the layout stay as they are.
        if (iconResId > 0) {
            icon.setImageResource(iconResId);
            icon.setColorFilter(Color.parseColor("#333333"));
        }
        if (textResId > 0) {
            label.setText(textResId);
            label.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view, or one tagged Boolean false, gets no color feedback but still gets the
        // default touch handling. A null or non-Boolean tag counts as active.
        if (!isEnabled() || (getTag() instanceof Boolean && !(boolean) getTag()))
            return super.onTouchEvent(event);
        // Only DOWN, UP and CANCEL change colors. MOVE leaves the highlight on until the gesture
        // ends.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                icon.setPressed(true);
                icon.setColorFilter(Color.parseColor("#007EF6"));
                label.setPressed(true);
                label.setTextColor(Color.parseColor("#007EF6"));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                icon.setPressed(false);
                icon.setColorFilter(Color.parseColor("#333333"));
                label.setPressed(false);
                label.setTextColor(Color.parseColor("#333333"));
                break;
            }
        }
        // The superclass result is returned on both paths, so click handling stays the same.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The null checks cover calls made before initialize has bound the icon and label.
        super.setEnabled(enabled);
        if (enabled) {
            if (icon != null) {
                icon.setPressed(false);
                icon.setColorFilter(Color.parseColor("#333333"));
            }
            if (label != null) {
                label.setPressed(false);
                label.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (icon != null) {
                icon.setPressed(false);
                icon.setColorFilter(Color.parseColor("#dddddd"));
            }
            if (label != null) {
                label.setPressed(false);
                label.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Expects a non-null Boolean tag, because the cast unboxes it. true restores the normal
        // colors and false greys the entry out.
        if ((boolean) tag) {
            if (icon != null) {
                icon.setPressed(false);
                icon.setColorFilter(Color.parseColor("#333333"));
            }
            if (label != null) {
                label.setPressed(false);
                label.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (icon != null) {
                icon.setPressed(false);
                icon.setColorFilter(Color.parseColor("#dddddd"));
            }
            if (label != null) {
                label.setPressed(false);
                label.setTextColor(Color.parseColor("#dddddd"));
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. It does nothing if the layout has
     * no badge view.
     */
    public void setVipLabelVisibility(int visibility) {
        if (vipLabel != null) {
            vipLabel.setVisibility(visibility);
        }
    }
}
