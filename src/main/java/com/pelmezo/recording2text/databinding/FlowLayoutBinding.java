/*
 * Resolves the child views of an already inflated ConstraintLayout by id and keeps typed
 * references to twelve of them in public final fields. The single static bind method looks up
 * sixteen ids in a fixed order inside a labeled block. It stops at the first id that is absent and
 * throws with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, which copies the kept views into fields. The class has no inflate step and holds no
 * reference to the root, so callers inflate the layout and keep the root themselves.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

/**
 * Instances never change once built, because each public field is final and is set exactly once in
 * the constructor.
 */
public final class FlowLayoutBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout eighthLayout;

  /**
   * Parameters follow bind's lookup order, and each kept view is assigned to the field with the
   * same name as its parameter.
   */
  private FlowLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull Flow dividerViewLine, @NonNull Guideline rightFlag, @NonNull Guideline leftFlag,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull LinearLayout sixthLayout,
      @NonNull TextView seventhImage, @NonNull LinearLayout seventhLayout,
      @NonNull ImageView actionImage, @NonNull LinearLayout eighthLayout) {
    this.dividerView = dividerView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.actionImage = actionImage;
    this.eighthLayout = eighthLayout;
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break out of missingId jumps past the whole block to the error code, with id still holding
    // the id whose lookup failed; the return at the end is the block's only normal exit.
    missingId: {
      // Each step assigns id before its lookup, so if first_layout is missing, id equals
      // R.id.first_layout when control reaches the throw.
      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The Flow and the two Guidelines are checked only for presence, and no field of this class
      // exposes them, yet deleting one from the layout still makes bind throw.
      id = R.id.divider_view_line;
      Flow dividerViewLine = (Flow) rootView.findViewById(id);
      if (dividerViewLine == null) {
        break missingId;
      }

      id = R.id.right_flag;
      Guideline rightFlag = (Guideline) rootView.findViewById(id);
      if (rightFlag == null) {
        break missingId;
      }

      id = R.id.top_flag;
      Guideline topFlag = (Guideline) rootView.findViewById(id);
      if (topFlag == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = (LinearLayout) rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = (LinearLayout) rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = (ImageView) rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = (ImageView) rootView.findViewById(id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = (LinearLayout) rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      LinearLayout fourthLayout = (LinearLayout) rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      LinearLayout fifthLayout = (LinearLayout) rootView.findViewById(id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      LinearLayout sixthLayout = (LinearLayout) rootView.findViewById(id);
      if (sixthLayout == null) {
        break missingId;
      }

      // The view with id bottom_layout is cast to TextView, so the layout must declare it as a
      // TextView or a subclass; otherwise a ClassCastException is thrown instead of the
      // NullPointerException below.
      id = R.id.bottom_layout;
      TextView bottomLayout = (TextView) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      LinearLayout seventhLayout = (LinearLayout) rootView.findViewById(id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageView actionImage = (ImageView) rootView.findViewById(id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.eighth_layout;
      LinearLayout eighthLayout = (LinearLayout) rootView.findViewById(id);
      if (eighthLayout == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout, and the arguments must stay in
      // the constructor's parameter order if either side is reordered.
      return new FlowLayoutBinding((ConstraintLayout) rootView, dividerView, dividerViewLine,
          rightFlag, topFlag, firstLayout, secondLayout, thirdImage, fourthImage, thirdLayout,
          fourthLayout, fifthLayout, sixthLayout, bottomLayout, seventhLayout, actionImage,
          eighthLayout);
    }
    // getResourceName gives the full package:type/entry form, so the message names exactly which
    // id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
