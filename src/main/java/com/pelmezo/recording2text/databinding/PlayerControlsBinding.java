/*
 * Binds the player_controls layout. inflate creates the tree from the resource, and bind resolves
 * fourteen required children by id, throwing a NullPointerException that names the first one
 * absent. The three guidelines and several text views are only checked for presence. The holder
 * keeps two seek bars and four text views, two of them under field names that differ from their
 * ids. No field changes after construction.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

public final class PlayerControlsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatSeekBar secondSeekBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view whose id is timeText.
   */
  @NonNull
  public final TextView tvPunctuationValue;

  /**
   * Holds the view whose id is timeText3. timeText2, which sits between them in lookup order, has
   * no field.
   */
  @NonNull
  public final TextView tvParagraphSpaceValue;

  /**
   * Arguments are positional: timeText goes to tvPunctuationValue and timeText3 to
   * tvParagraphSpaceValue. Swapping same-typed TextView arguments in the call from bind would
   * compile and silently rebind those fields to other views.
   */
  private PlayerControlsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull Guideline centerGuideline, @NonNull Guideline innerGuideline,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatSeekBar secondSeekBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView subtitleText4, @NonNull TextView subtitleText5,
      @NonNull TextView timeText, @NonNull TextView timeText2, @NonNull TextView timeText3,
      @NonNull TextView timeText4, @NonNull TextView timeText5) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.secondSeekBar = secondSeekBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tvPunctuationValue = timeText;
    this.tvParagraphSpaceValue = timeText3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no container layout parameters and is attached
   * nowhere.
   */
  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the returned view is the layout root, which bind needs. When
   * attachToParent is true, parent must be non-null, because the root is then added to it
   * explicitly.
   */
  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all fourteen ids. They are checked in the order
   * written, and only the first absent one is reported.
   */
  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The guidelines are required like every other id here: if one is missing, bind fails, even
      // though none is kept as a field.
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

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.secondSeekBar;
      AppCompatSeekBar secondSeekBar = rootView.findViewById(id);
      if (secondSeekBar == null) {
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

      id = R.id.subtitleText4;
      TextView subtitleText4 = rootView.findViewById(id);
      if (subtitleText4 == null) {
        break missingId;
      }

      id = R.id.subtitleText5;
      TextView subtitleText5 = rootView.findViewById(id);
      if (subtitleText5 == null) {
        break missingId;
      }

      // All five time texts must be present, though only timeText and timeText3 reach fields.
      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timeText2;
      TextView timeText2 = rootView.findViewById(id);
      if (timeText2 == null) {
        break missingId;
      }

      id = R.id.timeText3;
      TextView timeText3 = rootView.findViewById(id);
      if (timeText3 == null) {
        break missingId;
      }

      id = R.id.timeText4;
      TextView timeText4 = rootView.findViewById(id);
      if (timeText4 == null) {
        break missingId;
      }

      id = R.id.timeText5;
      TextView timeText5 = rootView.findViewById(id);
      if (timeText5 == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new PlayerControlsBinding((ConstraintLayout) rootView, bottomGuideline, centerGuideline,
          innerGuideline, seekBar, secondSeekBar, titleText, subtitleText, subtitleText4,
          subtitleText5, timeText, timeText2, timeText3, timeText4, timeText5);
    }
    // For a missing seekBar, the message reads "Missing required view with ID:
    // com.pelmezo.recording2text:id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
