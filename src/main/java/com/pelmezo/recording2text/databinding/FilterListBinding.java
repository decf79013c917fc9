/*
 * Binds the views of the filter_list layout, including a nested binding for an included bar, into
 * one object with final references. inflate builds the tree and passes its root to bind. bind
 * looks up each view by ID and throws a NullPointerException naming the first one not found.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class FilterListBinding {
  /**
   * Typed as ConstraintLayout because bind casts the received root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterBinding titleBar;

  @NonNull
  public final ListView listView;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final TextView emptyView;

  private FilterListBinding(@NonNull ConstraintLayout rootView, @NonNull FooterBinding titleBar,
      @NonNull ListView listView, @NonNull HorizontalScrollView tabScroll,
      @NonNull RadioGroup filterGroup, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.listView = listView;
    this.tabScroll = tabScroll;
    this.filterGroup = filterGroup;
    this.emptyView = emptyView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only shapes the root's layout parameters, so the
    // layout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.filter_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar_contacts;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The view found under bar_contacts is wrapped by FooterBinding.bind, and that nested
      // binding, not the raw view, is what the titleBar field holds. This call runs before the
      // remaining lookups.
      FooterBinding bindingTitleBar = FooterBinding.bind(titleBar);

      id = R.id.list_contacts;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.scroll_tabs;
      HorizontalScrollView tabScroll = rootView.findViewById(id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.group_tabs;
      RadioGroup filterGroup = rootView.findViewById(id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; no check guards this cast.
      return new FilterListBinding((ConstraintLayout) rootView, bindingTitleBar, listView, tabScroll,
          filterGroup, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
