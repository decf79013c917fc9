/*
 * Wraps a tab view made of a LinearLayout root with a text view and a selection indicator. inflate
 * creates the views and hands them to bind, which checks for both children and returns a fixed
 * holder. The indicator is typed as a plain View, so any view kind with that id is accepted.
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

/** Holder for the layout_custom_tab layout. bind throws if one of its views is missing. */
public final class LayoutCustomTabBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabTextView;

  @NonNull
  public final View selectIndicator;

  private LayoutCustomTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tabTextView, @NonNull View selectIndicator) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
    this.selectIndicator = selectIndicator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the tab's own root as the returned view for bind. Attaching afterwards
    // with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first failure. If tab_text_view is missing,
    // select_indicator is never checked, and the message names tab_text_view.
    missingId: {
      id = R.id.tab_text_view;
      TextView tabTextView = rootView.findViewById(id);
      if (tabTextView == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      View selectIndicator = rootView.findViewById(id);
      if (selectIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutCustomTabBinding((LinearLayout) rootView, tabTextView, selectIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
