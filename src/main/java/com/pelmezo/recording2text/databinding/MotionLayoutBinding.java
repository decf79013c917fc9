/*
 * View binding for a layout whose root is a MotionLayout. inflate builds the view tree from
 * R.layout.motion_layout and attaches it to a parent when asked. bind then finds each required
 * child by id in a fixed order, wraps the title bar in a FooterBinding and builds the holder. If
 * any child is absent, bind stops at the first missing id and throws with that id's resource name,
 * so a returned binding never holds a null view found by id.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.view.viewpager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alvaza.R;

public final class MotionLayoutBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to MotionLayout, so the layout's top
     * element must be one.
     */
    private final MotionLayout rootView;

    public final ImageView icon;

    public final TextView subtitle;

    public final ConstraintLayout contentLayout;

    public final View divider;

    /**
     * Holds a nested binding built over the included titleBar view, not the raw view itself.
     */
    public final FooterBinding titleBar;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TabLayout tabLayout;

    public final TextView emptyText;

    public final View overlay;

    public final View panel;

    public final View footer;

    public final NoScrollViewPager viewPager;

    /**
     * Only bind calls this, and only after every argument view has been found.
     */
    private MotionLayoutBinding(MotionLayout rootView, ImageView icon, TextView subtitle,
            ConstraintLayout contentLayout, ConstraintLayout extraLayout, View divider,
            Guideline startGuideline, Guideline middleGuideline, Guideline endGuideline,
            FooterBinding titleBar, RecyclerView recyclerView, TextView titleText,
            TabLayout tabLayout, TextView emptyText, View overlay, View panel, View footer,
            NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.overlay = overlay;
        this.panel = panel;
        this.footer = footer;
        this.viewPager = viewPager;
    }

    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is inflated without layout params from a container and is
     * never attached.
     */
    public static MotionLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MotionLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, then adds the view
        // itself; passing parent still lets the inflater build layout params that fit it. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.motion_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the lookups decides which view is reported when several are missing, because
     * only the first failed check reaches the throw.
     */
    public static MotionLayoutBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.icon2;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // For example, if icon2 is found but iconTwo is not, the block exits with id equal to
            // R.id.iconTwo, no later lookup runs, and the thrown message names that resource.
            id = R.id.iconTwo;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.contentLayout3;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.extraLayout;
            ConstraintLayout extraLayout = rootView.findViewById(id);
            if (extraLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // All three guidelines must be present for bind to succeed, even though the binding
            // exposes none of them as fields.
            id = R.id.guideline;
            Guideline startGuideline = rootView.findViewById(id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.middleGuideline;
            Guideline middleGuideline = rootView.findViewById(id);
            if (middleGuideline == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = rootView.findViewById(id);
            if (endGuideline == null) {
                break missingId;
            }

            // The titleBar view is checked for null here, so FooterBinding.bind only receives a
            // view that was found.
            id = R.id.titleBar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            FooterBinding binding_titleBar = FooterBinding.bind(titleBar);

            id = R.id.recyclerView3;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleText7;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The tabLayout local is filled from the backLayout id and emptyText from the title
            // id, so renaming ids in the layout means editing these lookups, not the field names.
            id = R.id.backLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = rootView.findViewById(id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.panel;
            View panel = rootView.findViewById(id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.footer;
            View footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.viewPager;
            NoScrollViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a MotionLayout.
            return new MotionLayoutBinding((MotionLayout) rootView, icon, subtitle, contentLayout,
                    extraLayout, divider, startGuideline, middleGuideline, endGuideline,
                    binding_titleBar, recyclerView, titleText, tabLayout, emptyText, overlay, panel,
                    footer, viewPager);
        }
        // Reached only through a break, so id still holds the first missing view's id;
        // getResourceName turns that number into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
