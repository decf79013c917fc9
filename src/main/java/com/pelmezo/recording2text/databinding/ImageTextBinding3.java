/*
 * View binding for the image_text3 layout. inflate builds the view tree and hands it to bind,
 * which finds the three required child views by id. It wraps them together with the
 * ConstraintLayout root, and fails at once when any one of them is absent.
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

public final class ImageTextBinding3 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private ImageTextBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView animationIcon,
            @NonNull TextView subtitleText, @NonNull TextView titleText1) {
        this.rootView = rootView;
        this.icon = animationIcon;
        this.titleText = subtitleText;
        this.subtitleText = titleText1;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false and attached by hand below, so the returned view is
        // always the layout's own root rather than the parent. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.image_text3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding3 bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Lookups run in the order icon, titleText, footerText. The first null breaks out with id
        // still set to that view's id, and the code after the block turns it into a resource name
        // for the exception message.
        missingId: {
            id = R.id.icon;
            final ImageView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            final TextView subtitleText2 = rootView.findViewById(id);
            if (subtitleText2 == null) {
                break missingId;
            }

            id = R.id.footerText;
            final TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new ImageTextBinding3((ConstraintLayout) rootView, subtitleText, subtitleText2, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
