/*
 * Holds typed references to a tab bar, an included footer binding and a view pager found in an
 * inflated LinearLayout. inflate builds the view and passes it to bind, which looks up each
 * required view by id in turn. bind either returns the binding or throws NullPointerException
 * naming the first id it could not find.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pelmezo.recording2text.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySoundEffectBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FooterBinding footerBinding;

    @NonNull
    public final ViewPager viewPager;

    private ActivitySoundEffectBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull FooterBinding footerBinding, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.footerBinding = footerBinding;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySoundEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater is told not to attach, so it returns the inflated view rather than root
        // while root still supplies layout parameters. Attaching is then done by hand, which needs
        // a non-null root.
        View view = inflater.inflate(R.layout.activity_sound_effect, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySoundEffectBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, for the error message
        int id;
        // Each failed lookup breaks out of this block with id naming the missing view; only a
        // complete set of views reaches the constructor.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.footer;
            View footer = rootView.findViewById(R.id.footer);
            if (footer == null) {
                break missingId;
            }
            FooterBinding footerBinding = FooterBinding.bind(footer);
            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ActivitySoundEffectBinding((LinearLayout) rootView, tabLayout, footerBinding,
                    viewPager);
        }
        // For example, if the footer is absent, id is R.id.footer and its resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
