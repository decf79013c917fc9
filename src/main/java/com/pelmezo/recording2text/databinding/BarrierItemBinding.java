/*
 * Binds the barrier_item layout by finding each required view by id and wrapping the root
 * ConstraintLayout with an icon and four text views. inflate always inflates without attaching,
 * adds the root to the parent itself when asked, and then calls bind for the lookups. A missing
 * view stops the lookups and raises an exception that names its id.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class BarrierItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconView;

  public final TextView labelView;

  public final TextView statusView;

  public final TextView extraView;

  public final TextView valueView;

  /**
   * Parameter names follow the layout ids: textView becomes statusView and timeView becomes
   * extraView, while the barrier only has to exist.
   */
  private BarrierItemBinding(ConstraintLayout rootView, Barrier belowView,
      ImageView iconView, TextView labelView, TextView textView,
      TextView timeView, TextView valueView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.statusView = textView;
    this.extraView = timeView;
    this.valueView = valueView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BarrierItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately means bind always gets the inflated view
    // itself, never the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.barrier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BarrierItemBinding bind(View rootView) {
    // id always holds the last id tried, so after a break it names the missing view; the labelled
    // block lets each check jump straight to the error path.
    int id;
    missingId: {
      id = R.id.belowView;
      Barrier belowView = rootView.findViewById(id);
      if (belowView == null) {
        break missingId;
      }

      id = R.id.itemIconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.itemLabelView;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.itemTextView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.itemTimeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // valueView comes from the id timeView, which is a different id from the itemTimeView read
      // just above.
      id = R.id.timeView;
      TextView valueView = rootView.findViewById(id);
      if (valueView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BarrierItemBinding((ConstraintLayout) rootView, belowView, iconView, labelView,
          textView, timeView, valueView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // itemLabelView gives a name ending in id/itemLabelView. The failure is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
