/*
 * Holds the views of the tab_view_pager layout, view-binding style. inflate creates the layout,
 * and bind finds the TabLayout, the included main layout and the ViewPager by id in that order,
 * throwing at the first one missing.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelmezo.recording2text.R;

public final class TabViewPagerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MainLayoutBinding tabBar;

    @NonNull
    public final ViewPager viewPager;

    private TabViewPagerBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull MainLayoutBinding tabBar,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards means attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.tab_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabViewPagerBinding bind(@NonNull View root) {
        // id tracks the most recent lookup, so the exception names whichever required view was
        // missing first; later ones aren't checked.
        int id;
        id = R.id.backLayout;
        TabLayout tabLayout = root.findViewById(id);
        if (tabLayout != null) {
            id = R.id.includedView;
            View tabBar = root.findViewById(id);
            if (tabBar != null) {
                MainLayoutBinding binding_tabBar = MainLayoutBinding.bind(tabBar);

                id = R.id.viewPager;
                ViewPager viewPager = root.findViewById(id);
                if (viewPager != null) {
                    // root must be a LinearLayout for this cast to succeed.
                    return new TabViewPagerBinding((LinearLayout) root, tabLayout, binding_tabBar,
                            viewPager);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
