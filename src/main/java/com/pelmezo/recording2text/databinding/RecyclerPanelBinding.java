/*
 * Binds the recycler_panel layout. bind checks eight ids under a ConstraintLayout root in a fixed
 * order. It then either builds a holder whose fields never change or throws a NullPointerException
 * naming the first id it could not find. Two separate views are kept: the RecyclerView under id
 * recyclerView, and a plain View under id recyclerview. The two ids differ only in letter case.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;

public final class RecyclerPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Matched by id recyclerview, which is distinct from recyclerView above. It is typed only as
   * View.
   */
  @NonNull
  public final View recyclerview;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The guidelines and subtitleText6 are received but not stored. Argument order must match the
   * call in bind, since the two TextView parameters would swap without a compile error.
   */
  private RecyclerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Guideline centerGuideline,
      @NonNull Guideline innerGuideline, @NonNull RecyclerView recyclerView,
      @NonNull View recyclerview, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView subtitleText6) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerview = recyclerview;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout parameters are applied and nothing is
   * attached.
   */
  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so bind gets the layout root rather than parent. attachToParent set
   * to true requires a non-null parent, to which the root is then added.
   */
  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all eight ids. Lookups stop at the first absent
   * id, and only that one is named.
   */
  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.innerGuideline;
      Guideline innerGuideline = rootView.findViewById(id);
      if (innerGuideline == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so this lookup is separate from the one above and needs
      // its own view in the layout.
      id = R.id.recyclerview;
      View recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.subtitleText6;
      TextView subtitleText6 = rootView.findViewById(id);
      if (subtitleText6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, bottomGuideline, centerGuideline,
          innerGuideline, recyclerView, recyclerview, titleText, subtitleText, subtitleText6);
    }
    // Example message: "Missing required view with ID: com.pelmezo.recording2text:id/recyclerview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
