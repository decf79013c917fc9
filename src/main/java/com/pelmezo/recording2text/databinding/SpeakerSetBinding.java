/*
 * Holds typed references to a tab bar, an included footer binding and a NoAnimationViewPager
 * inside the activity_speaker_set layout, whose root must be a LinearLayout. inflate creates the
 * view and hands it to bind. bind checks each required view in turn and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.pelmezo.recording2text.databinding;

public final class SpeakerSetBinding {

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @androidx.annotation.NonNull
    public final com.pelmezo.recording2text.databinding.FooterBinding footerBinding;

    @androidx.annotation.NonNull
    public final com.pelmezo.recording2text.view.viewpager.NoAnimationViewPager viewPager;

    private SpeakerSetBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull com.google.android.material.tabs.TabLayout tabLayout, @androidx.annotation.NonNull com.pelmezo.recording2text.databinding.FooterBinding footerBinding, @androidx.annotation.NonNull com.pelmezo.recording2text.view.viewpager.NoAnimationViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.footerBinding = footerBinding;
        this.viewPager = viewPager;
    }

    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SpeakerSetBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpeakerSetBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The inflater is told not to attach, so it returns the inflated view rather than root
        // while root supplies layout parameters. Attaching is then done by hand, which needs a
        // non-null root.
        android.view.View view = inflater.inflate(com.pelmezo.recording2text.R.layout.activity_speaker_set, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    public static SpeakerSetBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the resource id of the most recent lookup, so a failure message names the view
        // that was missing.
        int id;

        id = com.pelmezo.recording2text.R.id.tab_layout;

        com.google.android.material.tabs.TabLayout tabLayout = rootView.findViewById(com.pelmezo.recording2text.R.id.tab_layout);

        // Nested checks route each missing view to one of the two throws below.
        if (tabLayout != null) {
            id = com.pelmezo.recording2text.R.id.footer;

            android.view.View footer = rootView.findViewById(com.pelmezo.recording2text.R.id.footer);

            if (footer != null) {
                com.pelmezo.recording2text.databinding.FooterBinding footerBinding = com.pelmezo.recording2text.databinding.FooterBinding.bind(footer);
                id = com.pelmezo.recording2text.R.id.view_pager;

                com.pelmezo.recording2text.view.viewpager.NoAnimationViewPager viewPager = rootView.findViewById(com.pelmezo.recording2text.R.id.view_pager);

                if (viewPager != null) {
                    // The cast requires the root to be a LinearLayout; any other type throws
                    // ClassCastException.
                    return new com.pelmezo.recording2text.databinding.SpeakerSetBinding((android.widget.LinearLayout) rootView, tabLayout, footerBinding, viewPager);
                }

            }
            // This is reached when the tab bar exists but the footer or the pager is missing. id
            // is then R.id.footer or R.id.view_pager respectively.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }
        // This is reached only when tab_layout is missing, with id still set to R.id.tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
