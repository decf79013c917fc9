/*
 * Gives typed access to the views of the no_animation_tab_pager layout: a tab strip, a nested
 * footer binding and a NoAnimationViewPager under a LinearLayout root. Callers either use an
 * inflate method, which creates the layout and hands its root to bind, or call bind directly on a
 * view that already holds this layout. bind looks up each required view and builds the nested
 * binding, and only then calls the private constructor. As a result every public field of a
 * returned instance is non-null and stays fixed.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.viewpager.NoAnimationViewPager;
import com.google.android.material.tabs.TabLayout;

public final class NoAnimationTabPagerBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the binding of the included footer rather than a plain view, so its children are reached
   * through that object.
   */
  @NonNull
  public final FooterBinding titleBar;

  @NonNull
  public final NoAnimationViewPager viewPager;

  private NoAnimationTabPagerBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull FooterBinding titleBar,
      @NonNull NoAnimationViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAnimationTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAnimationTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and attaching is done
    // below instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.no_animation_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAnimationTabPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so a failure inside
      // FooterBinding.bind surfaces before the viewPager lookup runs.
      FooterBinding titleBarBinding = FooterBinding.bind(titleBar);

      id = R.id.viewPager;
      NoAnimationViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout; any other root type throws
      // ClassCastException here even after all ids were found.
      return new NoAnimationTabPagerBinding((LinearLayout) rootView, tabLayout, titleBarBinding,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
