/*
 * Binds a simple list-item layout by inflating it and resolving its views by id into final fields.
 * bind checks each required view in turn and throws with the resource name of the first one
 * missing. The root is cast to RelativeLayout and stored twice, as the root and as content, so
 * both fields refer to the same view.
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

import com.pelmezo.recording2text.R;

public final class ItemSimpleBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView ivSelect;

  private ItemSimpleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivSelect, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout content, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivSelect = ivSelect;
    this.contentLayout = contentLayout;
    this.content = content;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the item's own root and not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_simple, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is kept outside the block so the failure path can name the view that was not found.
    missingId: {
      // The icon field comes from the view with id shareMenuIcon.
      id = R.id.shareMenuIcon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // This needs no lookup, but the cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.titleText8;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // content is passed as both rootView and content, so getRoot() and content return the same
      // view.
      return new ItemSimpleBinding(content, icon, ivSelect, contentLayout, content, titleText);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
