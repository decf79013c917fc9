/*
 * Caches the views of the progress_info layout (a title, a progress bar and further text views) in
 * public final fields for direct use by callers. inflate builds the tree and delegates to bind,
 * which resolves six children through nested null checks and constructs the holder only when every
 * one is present. Any absent child stops the chain and becomes a NullPointerException whose
 * message carries that child's resource name.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class ProgressInfoBinding {
    public final TextView countText;
    public final TextView durationText;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Arguments map by position, so the view found under containerText lands in countText,
     * textView22 in durationText and textView23 in timeText.
     */
    private ProgressInfoBinding(ConstraintLayout rootView, TextView titleText, ProgressBar progressBar, TextView timeText, TextView textView, TextView durationText, TextView countText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.durationText = durationText;
        this.countText = countText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProgressInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the view is added with addView after
     * inflation rather than by the inflater.
     */
    public static ProgressInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressInfoBinding bind(View rootView) {
        int id;
        // Unlike the other bindings here, the root is not cast until construction, so a root that
        // is not a ConstraintLayout is only rejected once all six children have been found.
        TextView textView = (TextView) rootView.findViewById(R.id.shareMenuIcon);
        if (textView != null) {
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            if (progressBar != null) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.textView23);
                if (textView2 != null) {
                    TextView textView3 = (TextView) rootView.findViewById(R.id.textView32);
                    if (textView3 != null) {
                        TextView textView4 = (TextView) rootView.findViewById(R.id.textView22);
                        if (textView4 != null) {
                            TextView textView5 = (TextView) rootView.findViewById(R.id.containerText);
                            if (textView5 != null) {
                                return new ProgressInfoBinding((ConstraintLayout) rootView, textView, progressBar, textView2, textView3, textView4, textView5);
                            }
                            id = R.id.containerText;
                        } else {
                            id = R.id.textView22;
                        }
                    } else {
                        id = R.id.textView32;
                    }
                } else {
                    id = R.id.textView23;
                }
            } else {
                id = R.id.progressBar;
            }
        } else {
            id = R.id.shareMenuIcon;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
