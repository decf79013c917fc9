/*
 * Wraps the item_title layout: inflate creates the view tree, and bind finds a title TextView, an
 * icon and a second TextView under a ConstraintLayout root, checking them in order. If any lookup
 * fails, the labelled break leaves id at that view's ID, so the exception names it.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class ItemTitleBinding {

  private final ConstraintLayout root;

  public final TextView titleText;

  public final ImageView icon;

  public final TextView numberTv;

  private ItemTitleBinding(
      ConstraintLayout root,
      TextView titleText,
      ImageView icon,
      TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.icon = icon;
    this.numberTv = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull public static ItemTitleBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; attaching requires a non-null parent.
    View view = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull public static ItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The view with ID subtitle_text is stored in the numberTv field.
      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemTitleBinding((ConstraintLayout) rootView, titleText, icon, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
