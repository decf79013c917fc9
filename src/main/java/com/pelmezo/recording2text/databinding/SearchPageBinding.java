/*
 * Binds the views of the search_page layout: a Lottie animation view, the app's own SearchView, a
 * SwipeRefreshLayout, a SwipeRecyclerView, and a bar included as its own nested FooterBinding. The
 * inflate overloads build the tree and call bind. bind resolves nine views by ID in a fixed order
 * and stops at the first one missing with a NullPointerException naming it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.search.SearchView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class SearchPageBinding {
  /**
   * Root of the bound tree as a LinearLayout, the type bind casts its argument to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FooterBinding titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView footerView;

  private SearchPageBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView iconView,
      @NonNull FooterBinding titleBar, @NonNull LinearLayout contentLayout,
      @NonNull SwipeRecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView statusView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconView = iconView;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
    this.footerView = footerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; the parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.search_page, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_view;
      // findViewById's generic result is cast to LottieAnimationView, so the view under this ID
      // must be that class or a subclass.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.collect_arrow;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.searchbar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The included bar is wrapped by FooterBinding.bind before the remaining lookups. The
      // titleBar field keeps that nested binding rather than the bare view.
      FooterBinding bindingTitleBar = FooterBinding.bind(titleBar);

      id = R.id.fl_body;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_record;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_capture;
      // SearchView here is the app's own class from its view.search package, not a platform
      // widget, and the cast requires that type.
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.srl_capture;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is the only place that is enforced.
      return new SearchPageBinding((LinearLayout) rootView, animationView, iconView, bindingTitleBar,
          contentLayout, recyclerView, searchView, refreshLayout, statusView, footerView);
    }
    // Turns the failing ID into its package:type/entry name for the message before throwing, so no
    // partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
