/*
 * View binding for the vip_detail_item layout. inflate inflates without attaching, optionally adds
 * the view to the parent, and then calls bind. bind requires four child views: the icon, main, the
 * title and the subtitle. It checks them in that order and throws NullPointerException naming the
 * first missing one. Three of the found views are exposed as fields, and the root is available
 * through getRoot.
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

public final class VipDetailItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * main is received alongside the other views but is not assigned to any field, so callers
     * cannot reach it through this binding.
     */
    private VipDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ConstraintLayout main, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the view its layout parameters
        // while leaving the add to the caller's flag.
        View root = inflater.inflate(R.layout.vip_detail_item, parent, false);
        if (attachToParent) {
            // Passing true together with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipDetailItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing.
        int id;
        // Lookup order decides which id is reported. For example, if both vipIconImage and
        // titleText are missing, the message names vipIconImage.
        missingId: {
            id = R.id.vipIconImage;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.main;
            // This lookup makes main required: a layout without it fails bind even though the view
            // is never stored.
            ConstraintLayout main = rootView.findViewById(id);
            if (main == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.vipSubtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new VipDetailItemBinding((ConstraintLayout) rootView, icon, main,
                    titleText, subtitleText);
        }
        // id still holds the id of the lookup that failed, and its resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
