/*
 * Binds the activity_select_local_bg_audio layout without data binding. inflate builds the view
 * tree and hands its root to bind, which looks up seven ids in a fixed order and either returns a
 * holder or throws. Five of the views are grouped into the nested TabBar, and the other two become
 * the tabLayout and viewPager fields.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelmezo.recording2text.R;

/** Holder for the activity_select_local_bg_audio layout. bind throws if one of its views is missing. */
public final class ActivitySelectLocalBgAudioBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabBar tabBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /** The title bar: the back area, the title, and the sort button with its icon and label. */
  public static final class TabBar {
    @NonNull
    public final View rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView rightIconView;

    @NonNull
    public final TextView rightTextView;

    TabBar(@NonNull View rootLayout, @NonNull TextView titleText, @NonNull View dividerView,
        @NonNull ImageView rightIconView, @NonNull TextView rightTextView) {
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.dividerView = dividerView;
      this.rightIconView = rightIconView;
      this.rightTextView = rightTextView;
    }
  }

  /**
   * Private, so callers get an instance through bind or through one of the inflate overloads,
   * which both end in bind.
   */
  private ActivitySelectLocalBgAudioBinding(@NonNull LinearLayout rootView, @NonNull TabBar tabBar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocalBgAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocalBgAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false lets the inflater build LayoutParams suited to
    // parent's type without attaching the root yet.
    View root = inflater.inflate(R.layout.activity_select_local_bg_audio, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocalBgAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, and id still holds the id of the lookup
    // that failed.
    missingId: {
      // The TabBar fields go by position, not by id name: rootLayout is bar_back and dividerView
      // is bar_sort.
      id = R.id.bar_back;
      View rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.bar_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.bar_sort;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.bar_sort_icon;
      ImageView rightIconView = rootView.findViewById(id);
      if (rightIconView == null) {
        break missingId;
      }
      id = R.id.bar_right_text;
      TextView rightTextView = rootView.findViewById(id);
      if (rightTextView == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException even though every lookup succeeded.
      return new ActivitySelectLocalBgAudioBinding((LinearLayout) rootView,
          new TabBar(rootLayout, titleText, dividerView, rightIconView, rightTextView), tabLayout, viewPager);
    }
    // Reached only through a break, so id names a view that could not be found; for example, a
    // missing view_pager gives a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
