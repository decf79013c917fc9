/*
 * Binds a progress item layout with a ConstraintLayout root by finding nine child views by id,
 * then keeps the root, one image and four texts. bind reports the first missing id through
 * NullPointerException. inflate builds the view detached, optionally adds it to a parent, and then
 * runs the same checks.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

public final class ProgressItemBinding {

    /**
     * Taken from the view with id imageView9.
     */
    @NonNull
    public final ImageView coverImage;

    /**
     * Taken from the view with id textView12.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Taken from the view with id textView43.
     */
    @NonNull
    public final TextView playInfo;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Taken from the view with id textView34.
     */
    @NonNull
    public final TextView subtitle;

    /**
     * Taken from the view with id textView25.
     */
    @NonNull
    public final TextView title;

    /**
     * imageView26, imageView35, both Guidelines and the repeated root (the seventh argument) are
     * required by bind but not kept.
     */
    private ProgressItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootLayout = constraintLayout;
        this.coverImage = imageView;
        this.labelText = textView;
        this.title = textView2;
        this.subtitle = textView3;
        this.playInfo = textView4;
    }

    @NonNull
    public static ProgressItemBinding bind(@NonNull View view) {
        // i tracks the id being looked up. If textView34 is missing, i holds R.id.textView34 when
        // the exception is built, and getResourceName turns it into the resource name shown in the
        // message.
        int i = R.id.imageView9;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = R.id.imageView26;
            ImageView imageView2 = (ImageView) view.findViewById(i);
            if (imageView2 != null) {
                i = R.id.imageView35;
                ImageView imageView3 = (ImageView) view.findViewById(i);
                if (imageView3 != null) {
                    i = R.id.guideline;
                    Guideline guideline = (Guideline) view.findViewById(i);
                    if (guideline != null) {
                        i = R.id.middleGuideline;
                        Guideline guideline2 = (Guideline) view.findViewById(i);
                        if (guideline2 != null) {
                            // The root is cast after the five image and guideline lookups pass. A
                            // root that is not a ConstraintLayout throws ClassCastException
                            // instead of the missing-view exception.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            i = R.id.textView12;
                            TextView textView = (TextView) view.findViewById(i);
                            if (textView != null) {
                                i = R.id.textView25;
                                TextView textView2 = (TextView) view.findViewById(i);
                                if (textView2 != null) {
                                    i = R.id.textView34;
                                    TextView textView3 = (TextView) view.findViewById(i);
                                    if (textView3 != null) {
                                        i = R.id.textView43;
                                        TextView textView4 = (TextView) view.findViewById(i);
                                        if (textView4 != null) {
                                            return new ProgressItemBinding(constraintLayout, imageView, imageView2, imageView3, guideline, guideline2, constraintLayout, textView, textView2, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Detached inflate. When attachToParent is true, viewGroup must be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.progress_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
