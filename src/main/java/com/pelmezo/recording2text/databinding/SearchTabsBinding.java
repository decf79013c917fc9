/*
 * Gives typed access to the views of the search_tabs layout, whose root is a ConstraintLayout.
 * inflate builds the layout and hands the root to bind, which looks up every required view by ID
 * in a fixed order and either builds the binding or throws, naming the first missing ID. The
 * private constructor stores the root and a subset of the found views as final fields, so an
 * instance exists only after the whole layout has been checked. getRoot returns that root for use
 * as a content view or a child.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.search.SearchView;
import com.google.android.material.tabs.TabLayout;

public final class SearchTabsBinding {
  /**
   * The same view bind received, cast to ConstraintLayout, and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind; it receives the views in lookup order and assigns
   * the root and the public fields from them.
   */
  private SearchTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout topBarLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout contentLayout, @NonNull ConstraintLayout StateLayout,
      @NonNull ConstraintLayout loadingLayout, @NonNull ImageView closeImage,
      @NonNull ImageView shareImage, @NonNull ImageView backImage, @NonNull ImageView moreImage,
      @NonNull ImageView menuImage, @NonNull ImageView helpImage,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout filterLayout,
      @NonNull LinearLayout sortLayout, @NonNull RelativeLayout toolbarLayout,
      @NonNull SearchView searchView, @NonNull TabLayout tabLayout, @NonNull TextView tipText,
      @NonNull TextView countText, @NonNull TextView hintText, @NonNull TextView noticeText,
      @NonNull TextView footerText, @NonNull TextView linkText, @NonNull TextView actionText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.backImage = backImage;
    this.menuImage = menuImage;
    this.bottomLayout = bottomLayout;
    this.toolbarLayout = toolbarLayout;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tipText = tipText;
    this.countText = countText;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no container to build LayoutParams
    // from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.search_tabs, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID being sought, which
    // the code after the block reports.
    missingId: {
      id = R.id.top_bar_layout;
      // Each cast assumes the view with that ID has the stated class; a view of another type
      // throws ClassCastException instead of breaking out.
      RelativeLayout topBarLayout = (RelativeLayout) rootView.findViewById(id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      ConstraintLayout StateLayout = (ConstraintLayout) rootView.findViewById(id);
      if (StateLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = (ConstraintLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = (ImageView) rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.more_image;
      ImageView moreImage = (ImageView) rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = (ImageView) rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.help_image;
      ImageView helpImage = (ImageView) rootView.findViewById(id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RelativeLayout filterLayout = (RelativeLayout) rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      LinearLayout sortLayout = (LinearLayout) rootView.findViewById(id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = (RelativeLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = (SearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = (TextView) rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = (TextView) rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The last lookup; reaching the return below means all twenty-five views were found.
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new SearchTabsBinding((ConstraintLayout) rootView, topBarLayout, titleText,
          contentLayout, StateLayout, loadingLayout, closeImage, shareImage, backImage, moreImage,
          menuImage, helpImage, bottomLayout, filterLayout, sortLayout, toolbarLayout, searchView,
          tabLayout, tipText, countText, hintText, noticeText, footerText, linkText, actionText,
          viewPager);
    }
    // getResourceName returns the full package:type/entry form, for example
    // com.pelmezo.recording2text:id/tip_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
