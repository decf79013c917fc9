/*
 * View binding for the search_layout resource with a ConstraintLayout root: inflate builds the
 * view tree, and bind pulls out a frame layout, a linear layout, a SearchView, the toolbarView
 * include (wrapped in HeaderBinding) and a title TextView. Lookups run in a fixed order, and the
 * first one that returns null ends binding with a NullPointerException carrying that view's
 * resource name.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.search.SearchView;

public final class SearchLayoutBinding2 {

    /**
     * bind casts the root it receives to ConstraintLayout, so a root of any other type throws
     * ClassCastException once all the lookups have succeeded.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final HeaderBinding toolbarBinding;
    @NonNull
    public final TextView titleView;

    private SearchLayoutBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
                                @NonNull LinearLayout linearLayout, @NonNull SearchView searchView,
                                @NonNull HeaderBinding header, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.searchView = searchView;
        this.toolbarBinding = header;
        this.titleView = titleView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SearchLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated with attachToRoot false, so the value returned is the layout root; when
        // attachToParent is true, the root is added to parent explicitly before binding.
        View root = inflater.inflate(R.layout.search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchLayoutBinding2 bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // break missingId leaves the block with id set to the failing lookup; for example, if
        // searchView is absent, id equals R.id.searchView and the toolbarView and titleView
        // lookups never run.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = (SearchView) rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.toolbarView;
            View toolbarView = rootView.findViewById(id);
            if (toolbarView == null) {
                break missingId;
            }
            // Only the include's root view, not the whole tree, is passed to HeaderBinding.bind,
            // and the result is stored in toolbarBinding.
            HeaderBinding bindingLayout = HeaderBinding.bind(toolbarView);

            id = R.id.titleView;
            TextView titleView = (TextView) rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            return new SearchLayoutBinding2((ConstraintLayout) rootView, frameLayout, linearLayout,
                    searchView, bindingLayout, titleView);
        }
        // Reached only after a break; getResourceName turns the int ID into a readable name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
