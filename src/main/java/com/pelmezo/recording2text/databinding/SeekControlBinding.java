/*
 * Builds a typed holder for the seek control layout, either by inflating the layout or by binding
 * an existing view tree. inflate always inflates without attaching, optionally adds the root to
 * the parent itself, then delegates to bind. bind looks up each required view by id in a fixed
 * order and throws with that view's resource name on the first miss. Otherwise the constructor
 * keeps the root and eight found views, some under names that differ from their ids.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

/**
 * Unlike the other bindings, this class is final and does not extend ViewDataBinding, so it
 * carries no binding component or bindable variables.
 */
public final class SeekControlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView titleStartText;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView titleTotalTime;

  /**
   * Receives every view bind found. iconView, seekbar, currentText and tvValue take the views
   * whose ids are imageView5, seekBarIcon, titleEndText and seekBarStartText. The guidelines,
   * seekBarTitle and titleText are required by bind but not stored.
   */
  private SeekControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline controlColumnGuideline, @NonNull Guideline leftColumnGuideline,
      @NonNull Guideline titleEndTextGuideline, @NonNull ImageView statusIcon,
      @NonNull AppCompatSeekBar seekBarIcon, @NonNull TextView controlColumnStartText,
      @NonNull TextView controlColumnEndText, @NonNull TextView titleStartText,
      @NonNull TextView titleEndText, @NonNull TextView seekBarStartText,
      @NonNull TextView seekBarTitle, @NonNull TextView titleText,
      @NonNull TextView titleTotalTime) {
    this.rootView = rootView;
    this.iconView = statusIcon;
    this.seekbar = seekBarIcon;
    this.startText = controlColumnStartText;
    this.endText = controlColumnEndText;
    this.titleStartText = titleStartText;
    this.currentText = titleEndText;
    this.tvValue = seekBarStartText;
    this.titleTotalTime = titleTotalTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and that
    // root is what bind must search and cast. A true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.seek_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekControlBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each null lookup breaks out of this labelled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.controlColumnGuideline;
      Guideline controlColumnGuideline = rootView.findViewById(id);
      if (controlColumnGuideline == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      Guideline leftColumnGuideline = rootView.findViewById(id);
      if (leftColumnGuideline == null) {
        break missingId;
      }

      id = R.id.iconStart;
      Guideline titleEndTextGuideline = rootView.findViewById(id);
      if (titleEndTextGuideline == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.seekBarIcon;
      AppCompatSeekBar seekBarIcon = rootView.findViewById(id);
      if (seekBarIcon == null) {
        break missingId;
      }

      id = R.id.controlColumnStartText;
      TextView controlColumnStartText = rootView.findViewById(id);
      if (controlColumnStartText == null) {
        break missingId;
      }

      id = R.id.controlColumnEndText;
      TextView controlColumnEndText = rootView.findViewById(id);
      if (controlColumnEndText == null) {
        break missingId;
      }

      id = R.id.titleStartText;
      TextView titleStartText = rootView.findViewById(id);
      if (titleStartText == null) {
        break missingId;
      }

      id = R.id.titleEndText;
      TextView titleEndText = rootView.findViewById(id);
      if (titleEndText == null) {
        break missingId;
      }

      id = R.id.seekBarStartText;
      TextView seekBarStartText = rootView.findViewById(id);
      if (seekBarStartText == null) {
        break missingId;
      }

      id = R.id.seekBarTitle;
      TextView seekBarTitle = rootView.findViewById(id);
      if (seekBarTitle == null) {
        break missingId;
      }

      id = R.id.titleText10;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTotalTime;
      TextView titleTotalTime = rootView.findViewById(id);
      if (titleTotalTime == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a view tree whose root is another type
      // fails with a ClassCastException.
      return new SeekControlBinding((ConstraintLayout) rootView, controlColumnGuideline,
          leftColumnGuideline, titleEndTextGuideline, statusIcon, seekBarIcon,
          controlColumnStartText, controlColumnEndText, titleStartText, titleEndText,
          seekBarStartText, seekBarTitle, titleText, titleTotalTime);
    }
    // getResourceName turns the failed id into its full resource name for the message, so a
    // missing titleTotalTime view is reported by the name of R.id.titleTotalTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
