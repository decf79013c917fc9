/*
 * Wraps the image-list item layout: a ConstraintLayout root holding a LinearLayout and a
 * RecyclerView. inflate creates the views and hands them to bind. bind finds both children by id
 * and returns an object that never changes afterwards.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

/** Holder for the item_image_recycler layout. bind throws if one of its views is missing. */
public final class ItemImageRecyclerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemImageRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item's own root, not the parent.
    // Attaching is done afterwards by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at the break it holds the missing view's id. For
    // example, a missing recycler_view yields a message naming recycler_view, resolved through
    // getResourceName.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemImageRecyclerBinding((ConstraintLayout) rootView, container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
