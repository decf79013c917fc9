/*
 * Holds typed references to the toolbar_layout views. bind finds the toolbar container and the
 * title by id and uses the root itself as the content layout. The inflate overloads inflate the
 * layout and hand its root to bind, so a missing view fails the same way on both paths.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelmezo.recording2text.R;

public final class ToolbarLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same RelativeLayout as the root view, because bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final TextView titleText;

    private ToolbarLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayoutCompat toolbarLayout, @NonNull RelativeLayout contentLayout,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the view itself afterwards. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // id keeps the last id that was looked up, so the exception names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.linearLayoutCompat;
            LinearLayoutCompat toolbarLayout = (LinearLayoutCompat) rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Uses the root with no lookup; a root that is not a RelativeLayout throws
            // ClassCastException rather than the missing-id exception.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.titleText9;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new ToolbarLayoutBinding(contentLayout, toolbarLayout, contentLayout,
                    titleText);
        }
        // getResourceName turns the numeric id into its package, type and entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
