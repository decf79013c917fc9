/*
 * Binds the item_list layout: a content LinearLayout, a RecyclerView and a title TextView are
 * found by ID, and the root LinearLayout fills both getRoot and footerLayout. inflate creates the
 * tree and bind resolves it. A missing child makes bind throw a NullPointerException that names
 * that child's resource.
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

public final class ItemListBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private, so instances come only from bind.
     */
    private ItemListBinding(@NonNull LinearLayout binding, @NonNull LinearLayout contentLayout,
                            @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootLayout = binding;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters. The view is attached by hand when
     * attachToRoot is true, which requires a non-null root.
     */
    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.item_list, root, false);

        if (attachToRoot) {
            root.addView(rootView);
        }
        return ItemListBinding.bind(rootView);
    }

    /**
     * Checks contentLayout, recyclerView and titleText in that order, setting id before each
     * lookup. For example, if recyclerView is absent, the exception names R.id.recyclerView.
     */
    @NonNull
    public static ItemListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(R.id.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }
            // The root view itself serves as the footer layout.
            LinearLayout footerLayout = (LinearLayout) rootView;
            // Taking the footer from the root needs no lookup, so id keeps R.id.contentLayout
            // until it is reassigned here, and nothing in between can fail.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(R.id.titleText);
            if (titleText == null) {
                break missingId;
            }
            // The same root object is passed twice, so footerLayout and getRoot refer to one
            // LinearLayout instance, and changes made through either affect both.
            return new ItemListBinding((LinearLayout) rootView, contentLayout, footerLayout,
                    recyclerView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
