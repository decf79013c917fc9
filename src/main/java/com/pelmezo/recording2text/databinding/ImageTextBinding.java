/*
 * Wraps the image_text_1 layout, exposing its icon ImageView and title TextView as fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * root to bind. Both paths end in bind, which returns a holder only when both children exist and
 * otherwise throws a NullPointerException carrying the missing id's resource name.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class ImageTextBinding {
    public final ImageView iconView;
    private final ConstraintLayout rootView;
    public final TextView titleText;

    private ImageTextBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, ImageView iconView, TextView titleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_text_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        // The root itself must be a ConstraintLayout; any other view type fails here with a
        // ClassCastException before any child lookup.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView5);
        if (imageView != null) {
            TextView textView = (TextView) rootView.findViewById(R.id.textView9);
            if (textView != null) {
                return new ImageTextBinding((ConstraintLayout) rootView, constraintLayout, imageView, textView);
            }
            id = R.id.textView9;
        } else {
            id = R.id.imageView5;
        }
        // For example, if imageView5 is present but textView9 is absent, id holds textView9, and
        // its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
