/*
 * Holds typed references to the title text, icon and time text of the inflated header2 layout, so
 * callers can reach them without repeated lookups. Both inflate overloads create the view tree and
 * hand it to bind. bind looks up each required child in a fixed order and builds the holder only
 * when all of them are found; otherwise it throws, naming the first missing id. getRoot returns
 * the ConstraintLayout that bind received.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class HeaderBinding2 {
    public final ImageView iconView;
    private final ConstraintLayout rootView;
    public final TextView timeText;
    public final TextView titleText;

    private HeaderBinding2(ConstraintLayout rootView, ConstraintLayout constraintLayout, TextView titleText, RelativeLayout relativeLayout, ImageView iconView, TextView timeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.timeText = timeText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HeaderBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so the root gets layout params from it. Attaching
     * is done afterwards by addView, so when attachToParent is true, parent must not be null.
     */
    public static HeaderBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderBinding2 bind(View rootView) {
        int id;
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // Lookups run in the order shareMenuIcon, relativeLayout3, imageView6, textView. The first
        // one that returns null decides which id is reported, and the later ones are never
        // queried.
        TextView textView = (TextView) rootView.findViewById(R.id.shareMenuIcon);
        if (textView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout3);
            if (relativeLayout != null) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView6);
                if (imageView != null) {
                    TextView textView2 = (TextView) rootView.findViewById(R.id.textView);
                    if (textView2 != null) {
                        return new HeaderBinding2((ConstraintLayout) rootView, constraintLayout, textView, relativeLayout, imageView, textView2);
                    }
                    id = R.id.textView;
                } else {
                    id = R.id.imageView6;
                }
            } else {
                id = R.id.relativeLayout3;
            }
        } else {
            id = R.id.shareMenuIcon;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
