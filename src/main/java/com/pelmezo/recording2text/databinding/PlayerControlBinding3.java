/*
 * Binds the player_control layout, whose root is a ConstraintLayout, to typed fields for a seek
 * bar, time and title texts, two dividers and nested layouts. inflate creates the tree and passes
 * its root to bind. bind resolves twelve child ids in order, throws a NullPointerException naming
 * the first one that is absent, and otherwise calls the private constructor. The root view fills
 * two roles: it is the value getRoot returns and also containerLayout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class PlayerControlBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout controlsLayout;

  /**
   * containerLayout is the root itself rather than a child found by id, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Fields are filled by position, so timeText holds the view with id time_current, durationText
   * holds time_end and currentTimeText holds time_start.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Parameters are positional and bind passes content, control and the time views in this order,
   * so shifting one parameter moves every view after it into a different field.
   */
  private PlayerControlBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout controlsLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull SeekBar seekBar, @NonNull TextView error,
      @NonNull TextView timeText, @NonNull TextView durationText,
      @NonNull TextView currentTimeText, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.controlsLayout = controlsLayout;
    this.containerLayout = containerLayout;
    this.seekBar = seekBar;
    this.timeText = timeText;
    this.durationText = durationText;
    this.currentTimeText = currentTimeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and addView below attaches the view when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.player_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.control;
      ConstraintLayout control = (ConstraintLayout) rootView.findViewById(id);
      if (control == null) {
        break missingId;
      }

      // The container is not looked up; the cast root stands in for it, so a root of any other
      // type throws ClassCastException here before the later ids are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The view with id time is still required and is passed to the constructor's error
      // parameter.
      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = (TextView) rootView.findViewById(id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_end;
      TextView timeEnd = (TextView) rootView.findViewById(id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.time_start;
      TextView timeStart = (TextView) rootView.findViewById(id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new PlayerControlBinding3(container, backImage, content, control,
          container, seekBar, time, timeCurrent, timeEnd, timeStart, title, subtitle, topDivider,
          bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
