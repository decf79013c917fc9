/*
 * View binding for the list_item2 layout. inflate builds the view tree and passes it to bind,
 * which resolves six required children by id and keeps them, with the ConstraintLayout root, in
 * public final fields. Any missing child aborts binding with a NullPointerException that names the
 * missing id.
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

public final class ListItemBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView detailText1;

    @NonNull
    public final TextView detailText2;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * non-null.
     */
    private ListItemBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon, @NonNull TextView titleText1,
            @NonNull TextView subtitleText, @NonNull TextView detailText11,
            @NonNull TextView detailText21, @NonNull TextView footerText1) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText1;
        this.subtitleText = subtitleText;
        this.detailText1 = detailText11;
        this.detailText2 = detailText21;
        this.footerText = footerText1;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the root of list_item2 is returned, then adds it to parent
        // only when asked. In that case parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.list_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding2 bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Example: if the layout lacks detailText2, the icon, titleText, subtitleText and
        // detailText1 lookups succeed. id is left as R.id.detailText2 when the null check breaks
        // out, and the message names that resource.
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

            id = R.id.subtitleText;
            final TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.detailText1;
            final TextView titleText2 = rootView.findViewById(id);
            if (titleText2 == null) {
                break missingId;
            }

            id = R.id.detailText2;
            final TextView subtitleText1 = rootView.findViewById(id);
            if (subtitleText1 == null) {
                break missingId;
            }

            id = R.id.footerText;
            final TextView detailText11 = rootView.findViewById(id);
            if (detailText11 == null) {
                break missingId;
            }

            // Arguments follow the constructor order: root, icon, titleText, subtitleText,
            // detailText1, detailText2, footerText, the same order as the lookups above. The root
            // cast fails if list_item2's root is not a ConstraintLayout.
            return new ListItemBinding2((ConstraintLayout) rootView, subtitleText, subtitleText2,
                    titleText, titleText2, subtitleText1, detailText11);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
