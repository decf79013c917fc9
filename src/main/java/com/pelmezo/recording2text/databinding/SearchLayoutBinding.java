/*
 * Holds checked references to the views of the search layout without data binding. inflate creates
 * the layout detached, adds it to the parent only on request, and passes the root to bind. bind
 * looks up every required view by ID in a fixed order and throws on the first one missing. The
 * constructor stores the views callers reach through public final fields, and getRoot returns the
 * root ConstraintLayout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.search.SearchView;

public final class SearchLayoutBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final Layer layer;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  public final TextView titleView;

  public final TextView subtitleView;

  private SearchLayoutBinding(ConstraintLayout rootView, Guideline guideLine1,
      Guideline guideLine2, ImageView imageView, Layer layer,
      RecyclerView recyclerView, SearchView searchView,
      TextView titleView, TextView subtitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layer = layer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching happens through
    // addView, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.search_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchLayoutBinding bind(View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the missing view; the guidelines
    // are checked first, so a layout without them fails on guideLine1 even if the rest are
    // present.
    missingId: {
      id = R.id.guideLine1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guideLine2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // Reached only if all eight lookups found a view; the root is cast to ConstraintLayout, so
      // any other root type throws ClassCastException.
      return new SearchLayoutBinding((ConstraintLayout) rootView, guideLine1, guideLine2, imageView,
          layer, recyclerView, searchView, titleView, subtitleView);
    }
    // The message carries the full resource name of the failed ID from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
