/*
 * Typed view holder for the tool_item layout: a root ConstraintLayout with an icon, a divider, an
 * arrow image and a title. inflate creates the views and passes the root to bind. bind finds each
 * child by id and builds the holder only when all four are present; otherwise it throws a
 * NullPointerException naming the missing id.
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

import com.pelmezo.recording2text.R;

public final class ToolItemBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final ConstraintLayout rootLayout;

    private ToolItemBinding(@NonNull ConstraintLayout root,
                            @NonNull ImageView iconImage,
                            @NonNull View dividerView,
                            @NonNull ImageView arrowImage,
                            @NonNull TextView titleText) {
        this.rootLayout = root;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToParent is never passed to inflate; the view is added by hand below. With parent
        // null and attachToParent true, addView is called on null and throws.
        View view = inflater.inflate(R.layout.tool_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ToolItemBinding bind(@NonNull View rootView) {
        int resId;
        // Lookups run in the order icon, divider, arrow, title. The first absent view breaks out
        // with resId still set to its id, and later views are not checked.
        missingId:
        {
            resId = R.id.icon_image;
            ImageView iconImage = rootView.findViewById(resId);
            if (iconImage == null) {
                break missingId;
            }

            resId = R.id.divider_view;
            View dividerView = rootView.findViewById(resId);
            if (dividerView == null) {
                break missingId;
            }

            resId = R.id.arrow_image;
            ImageView arrowImage = rootView.findViewById(resId);
            if (arrowImage == null) {
                break missingId;
            }

            resId = R.id.title_text;
            TextView titleText = rootView.findViewById(resId);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root must be a ConstraintLayout
            // for the cast to succeed.
            return new ToolItemBinding(
                    (ConstraintLayout) rootView,
                    iconImage,
                    dividerView,
                    arrowImage,
                    titleText
            );
        }

        // The message carries the resource name of the first missing id, not its number.
        String missingName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
