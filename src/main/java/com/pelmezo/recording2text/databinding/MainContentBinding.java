/*
 * Binds the main_content layout to typed references. inflate turns the layout resource into a view
 * tree, and bind walks that tree looking up each required child by id. If a child is absent, bind
 * throws a NullPointerException naming the first absent id. A successful bind yields a holder
 * whose public final fields give direct access to the header texts, the select-all checkbox, the
 * player buttons, the seek bar, the list, and a nested DialogRecordBinding for the included block.
 * Callers reach the tree's root only through getRoot.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is assigned once
 * there and never reassigned.
 */
public final class MainContentBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView headerText2;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final LinearLayoutCompat actionLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar progressBar;

  /**
   * A nested binding built over the view with id includeBinding, not over this binding's root.
   */
  @NonNull
  public final DialogRecordBinding inclueBinding;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  /**
   * Takes every view that bind found, including contentLayout, contentLayout2, playerLayout,
   * labelText4 and labelText8, which it does not store. Arguments are positional, so reordering
   * same-typed parameters such as the TextViews would still compile but attach fields to different
   * views.
   */
  private MainContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull TextView headerText2, @NonNull CheckBox selectAll,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout contentLayout2,
      @NonNull FrameLayout containerLayout, @NonNull ImageView playButton,
      @NonNull ImageView prevButton, @NonNull ImageView nextButton,
      @NonNull LinearLayoutCompat actionLayout, @NonNull ConstraintLayout playerLayout,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar progressBar,
      @NonNull DialogRecordBinding inclueBinding, @NonNull TextView labelText,
      @NonNull TextView labelText2, @NonNull TextView labelText3, @NonNull TextView labelText4,
      @NonNull TextView labelText5, @NonNull TextView labelText6, @NonNull TextView labelText7,
      @NonNull TextView labelText8) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerText2 = headerText2;
    this.selectAll = selectAll;
    this.containerLayout = containerLayout;
    this.playButton = playButton;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.actionLayout = actionLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.inclueBinding = inclueBinding;
    this.labelText = labelText;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The resource is always inflated with attach set to false, so the inflater returns the layout's
   * own root rather than parent, and bind receives that root. parent still supplies layout
   * parameters for the root. When attachToParent is true, parent must be non-null; the root is
   * then added as its last child before binding.
   */
  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from any source, as long as its root is a ConstraintLayout and it contains
   * every id below. Lookups run in a fixed order, so when several views are absent only the first
   * in that order is named.
   */
  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Leaving this labelled block by break skips the constructor call and falls through to the
    // error path. At that point id still holds the lookup that failed.
    missingId: {
      // findViewById searches the whole subtree, including rootView itself, and returns null when
      // no view carries the id.
      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.headerText2;
      TextView headerText2 = rootView.findViewById(id);
      if (headerText2 == null) {
        break missingId;
      }

      id = R.id.selectAll;
      CheckBox selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout2;
      ConstraintLayout contentLayout2 = rootView.findViewById(id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageView prevButton = rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayoutCompat actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      ConstraintLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.includeBinding;
      // The include is fetched as a plain View because only its presence is checked here. Its own
      // children are resolved by DialogRecordBinding.bind.
      View includeBinding = rootView.findViewById(id);
      if (includeBinding == null) {
        break missingId;
      }
      // Runs right after the include is found and before the remaining labels are checked. Any
      // exception it throws is not caught here, so it is not turned into this method's
      // missing-view message.
      DialogRecordBinding inclueBinding = DialogRecordBinding.bind(includeBinding);

      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.labelText2;
      TextView labelText2 = rootView.findViewById(id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.labelText3;
      TextView labelText3 = rootView.findViewById(id);
      if (labelText3 == null) {
        break missingId;
      }

      // labelText4 and labelText8 must exist for bind to succeed, even though no field keeps them.
      id = R.id.labelText4;
      TextView labelText4 = rootView.findViewById(id);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.id.labelText5;
      TextView labelText5 = rootView.findViewById(id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.labelText6;
      TextView labelText6 = rootView.findViewById(id);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.id.labelText7;
      TextView labelText7 = rootView.findViewById(id);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.id.labelText8;
      TextView labelText8 = rootView.findViewById(id);
      if (labelText8 == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds. A root of another type raises
      // ClassCastException here, not the missing-view error.
      return new MainContentBinding((ConstraintLayout) rootView, headerText, headerText2,
          selectAll, contentLayout, contentLayout2, containerLayout, playButton, prevButton,
          nextButton, actionLayout, playerLayout, recyclerView, progressBar, inclueBinding,
          labelText, labelText2, labelText3, labelText4, labelText5, labelText6, labelText7,
          labelText8);
    }
    // Example message: "Missing required view with ID: com.pelmezo.recording2text:id/labelText8".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers use the result of bind without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
