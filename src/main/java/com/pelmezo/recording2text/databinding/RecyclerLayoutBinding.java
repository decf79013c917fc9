/*
 * Holds typed references to the views of recycler_layout without observing any data. bind looks up
 * each required child by id and throws with the resource name of the first one missing. The
 * inflate overloads inflate the layout and hand its root to bind, so both paths go through the
 * same lookup.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;

public final class RecyclerLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * This is the same LinearLayout as the root view, because bind passes the root for both
     * rootView and footerLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    private RecyclerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the view itself afterwards. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        // id keeps the last id that was looked up, so the exception after the labeled block names
        // exactly the view that was not found.
        int id;
        // Any missing view breaks out to the throw below; reaching the return means every lookup
        // succeeded.
        missingId: {
            id = R.id.firstText;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.contentLayout2;
            LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root itself is used with no lookup, so it can never take the missing-id path; a
            // root that is not a LinearLayout throws ClassCastException instead.
            LinearLayout footerLayout = (LinearLayout) rootView;

            id = R.id.recyclerView2;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new RecyclerLayoutBinding(footerLayout, titleText, contentLayout,
                    footerLayout, recyclerView);
        }
        // getResourceName turns the numeric id into its package, type and entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
