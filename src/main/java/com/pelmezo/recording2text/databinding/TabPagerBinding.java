/*
 * View binding for a layout with a LinearLayout root that holds a TabLayout, an included title bar
 * and a NoScrollViewPager. inflate builds it from R.layout.tab_pager_1 and adds it to a parent if
 * asked. bind then checks the three children in order, wraps the title bar in a FooterBinding and
 * throws a NullPointerException naming the first missing id.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.viewpager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    private final LinearLayout rootView;

    public final TabLayout tabLayout;

    public final FooterBinding titleBar;

    public final NoScrollViewPager viewPager;

    private TabPagerBinding(LinearLayout rootView, TabLayout tabLayout, FooterBinding titleBar,
            NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the method can attach the view itself; when attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.tab_pager_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if backLayout is found but includedView is not, id still holds
     * R.id.includedView at the break, FooterBinding.bind never runs, and the message names that
     * resource.
     */
    public static TabPagerBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.backLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.includedView;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            FooterBinding binding_titleBar = FooterBinding.bind(titleBar);

            id = R.id.viewPager;
            NoScrollViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new TabPagerBinding((LinearLayout) rootView, tabLayout, binding_titleBar,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
