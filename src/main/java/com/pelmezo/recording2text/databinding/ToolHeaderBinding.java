/*
 * Holds typed references to the tool_header layout's root ConstraintLayout, its divider view and
 * its title TextView. inflate builds the view tree and hands it to bind. bind looks up each child
 * by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class ToolHeaderBinding {

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final ConstraintLayout rootLayout;

    private ToolHeaderBinding(@NonNull ConstraintLayout root,
                              @NonNull View dividerView,
                              @NonNull TextView titleText) {
        this.rootLayout = root;
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates against the parent so layout parameters come from it, but never attaches here.
        // Attachment happens below, so attachToParent set to true requires a non-null parent.
        View view = inflater.inflate(R.layout.tool_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ToolHeaderBinding bind(@NonNull View rootView) {
        int resId;
        // resId always holds the id of the lookup in progress, so after a break it names the
        // missing view in the message.
        missingId:
        {
            resId = R.id.divider_view;
            View dividerView = rootView.findViewById(resId);
            if (dividerView == null) {
                break missingId;
            }

            resId = R.id.title_text;
            TextView titleText = rootView.findViewById(resId);
            if (titleText == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ToolHeaderBinding(
                    (ConstraintLayout) rootView,
                    dividerView,
                    titleText
            );
        }

        // getResourceName turns the numeric id into its resource name for the error text.
        String missingName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
