/*
 * Holds direct references to the views of the tab_pager2 layout, view-binding style, with no
 * observers or dirty flags. inflate creates the layout and hands it to bind, which looks up each
 * required view by id in a fixed order and stops at the first one missing. An instance is built
 * only when every lookup succeeds, and the root must be a LinearLayout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.viewpager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MainLayoutBinding tabBar;

    @NonNull
    public final View firstPanel;

    @NonNull
    public final View secondPanel;

    @NonNull
    public final NoScrollViewPager viewPager;

    private TabPagerBinding2(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull MainLayoutBinding tabBar,
            @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull View firstPanel, @NonNull View secondPanel,
            @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tabBar = tabBar;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets the parent supply layout params; the view is added
        // separately afterwards, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_pager2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding2 bind(@NonNull View root) {
        // id always holds the id last looked up, so when a lookup fails, control falls through to
        // the throw with the missing view's id. Example: if textView26 isn't in the layout, the
        // exception names that resource.
        int id;
        id = R.id.backLayout;
        TabLayout tabLayout = root.findViewById(id);
        if (tabLayout != null) {
            id = R.id.includedView;
            View tabBar = root.findViewById(id);
            if (tabBar != null) {
                // The included view is wrapped in a MainLayoutBinding, exposed as tabBar.
                MainLayoutBinding binding_tabBar = MainLayoutBinding.bind(tabBar);

                // The three text views are required: a layout lacking any of them makes bind
                // throw.
                id = R.id.textView1;
                TextView textView1 = root.findViewById(id);
                if (textView1 != null) {
                    id = R.id.textView26;
                    TextView textView2 = root.findViewById(id);
                    if (textView2 != null) {
                        id = R.id.textView35;
                        TextView textView3 = root.findViewById(id);
                        if (textView3 != null) {
                            id = R.id.firstPanel2;
                            View firstPanel = root.findViewById(id);
                            if (firstPanel != null) {
                                id = R.id.secondPanel2;
                                View secondPanel = root.findViewById(id);
                                if (secondPanel != null) {
                                    id = R.id.viewPager;
                                    NoScrollViewPager viewPager = root.findViewById(id);
                                    if (viewPager != null) {
                                        // The cast needs the root to be a LinearLayout; any other
                                        // root type throws ClassCastException.
                                        return new TabPagerBinding2((LinearLayout) root, tabLayout,
                                                binding_tabBar, textView1, textView2, textView3, firstPanel, secondPanel,
                                                viewPager
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message, which is
        // thrown as a NullPointerException.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
