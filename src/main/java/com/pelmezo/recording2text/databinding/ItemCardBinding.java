/*
 * Wraps the item_card layout: inflate builds the views, and bind looks up the cover image,
 * extraLayout and two text views under a ConstraintLayout root. The lookups run in order inside a
 * labelled block. The first one that is missing breaks out with id still holding its ID, so the
 * thrown exception names exactly that view.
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

public final class ItemCardBinding {

  private final ConstraintLayout root;

  public final ImageView cover;

  public final TextView nameText;

  public final TextView infoText;

  private ItemCardBinding(
      ConstraintLayout root,
      ImageView cover,
      ConstraintLayout extraLayout,
      TextView nameText,
      TextView infoText) {
    this.root = root;
    this.cover = cover;
    this.nameText = nameText;
    this.infoText = infoText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull public static ItemCardBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then adding keeps bind pointed at the layout root; attachToParent
    // true needs a non-null parent.
    View view = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // extraLayout is checked like the others, so a card layout without it fails to bind.
      id = R.id.extraLayout;
      ConstraintLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The infoText field is filled from the view with ID status_text.
      id = R.id.status_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ItemCardBinding((ConstraintLayout) rootView, cover, extraLayout, nameText, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
