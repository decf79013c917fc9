/*
 * Finds the views of an image cropping screen and exposes them under fields whose names follow
 * their position, not the ids they were found by. inflate builds the layout and hands its root to
 * bind. bind checks each required id in order and throws with the resource name of the first one
 * absent; otherwise it passes the views to the private constructor. The constructor keeps the
 * group, the crop view, five image views and six text views. It drops the two guidelines, the
 * layer, the animation view and the space after bind has confirmed they exist.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.solnero.smartcropperlib.view.CropImageView;

public final class ImageCropBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names differ from both the ids and the fields. Traced through bind: backText lands
   * in titleText, textTick in labelTwo, imageTick in imageFour, imageFolder in imageThree and
   * imgCrop in cropImage. textDefaultEffect, textFolder, textProcess and textReset land in
   * labelOne, labelThree, labelFour and labelFive.
   */
  private ImageCropBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull Group detectionLabels, @NonNull Guideline bottomControlsRight,
      @NonNull Guideline contentLeft, @NonNull ImageView defaultEffect,
      @NonNull ImageView historyButton, @NonNull ImageView resetButton,
      @NonNull ImageView saveConfirm, @NonNull ImageView zoomOut,
      @NonNull CropImageView cropTitle, @NonNull Layer defaultBody,
      @NonNull LottieAnimationView loadingAnimation, @NonNull Space loadingOverlay,
      @NonNull TextView processingText, @NonNull TextView progressText,
      @NonNull TextView resetEffectLabel, @NonNull TextView resetToast, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.group = detectionLabels;
    this.imageFive = resetButton;
    this.imageFour = saveConfirm;
    this.imageOne = defaultEffect;
    this.imageThree = historyButton;
    this.imageTwo = zoomOut;
    this.cropImage = cropTitle;
    this.labelFive = resetToast;
    this.labelFour = resetEffectLabel;
    this.labelOne = processingText;
    this.labelThree = progressText;
    // The argument named titleText goes to labelTwo, while the field titleText receives back, so
    // renaming either side has to keep this pairing.
    this.labelTwo = titleText;
    this.titleText = back;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent, when given, only supplies layout params. Attaching here
    // keeps bind working on the layout root instead of the parent. A true flag with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCropBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was missing. When
    // several views are absent, the order of these checks decides which id is reported.
    missingId: {
      id = R.id.backText;
      TextView backText = (TextView) rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.detectionLabels;
      Group detectionLabels = (Group) rootView.findViewById(id);
      if (detectionLabels == null) {
        break missingId;
      }

      // The guidelines, the loadingControl layer, the loadingView animation and the space are
      // required here but not kept by the constructor. Removing one of them from the layout still
      // makes bind throw.
      id = R.id.guide_end;
      Guideline guideEnd = (Guideline) rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = (Guideline) rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.imageDefaultEffect;
      ImageView imageDefaultEffect = (ImageView) rootView.findViewById(id);
      if (imageDefaultEffect == null) {
        break missingId;
      }

      id = R.id.imageFolder;
      ImageView imageFolder = (ImageView) rootView.findViewById(id);
      if (imageFolder == null) {
        break missingId;
      }

      id = R.id.imageReset;
      ImageView imageReset = (ImageView) rootView.findViewById(id);
      if (imageReset == null) {
        break missingId;
      }

      id = R.id.imageTick;
      ImageView imageTick = (ImageView) rootView.findViewById(id);
      if (imageTick == null) {
        break missingId;
      }

      id = R.id.imageZoom1;
      ImageView imageZoom1 = (ImageView) rootView.findViewById(id);
      if (imageZoom1 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if another view type carries this id. This is the
      // one view exposed as cropImage.
      id = R.id.img_crop;
      CropImageView imgCrop = (CropImageView) rootView.findViewById(id);
      if (imgCrop == null) {
        break missingId;
      }

      id = R.id.loadingControl;
      Layer loadingControl = (Layer) rootView.findViewById(id);
      if (loadingControl == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = (LottieAnimationView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textDefaultEffect;
      TextView textDefaultEffect = (TextView) rootView.findViewById(id);
      if (textDefaultEffect == null) {
        break missingId;
      }

      id = R.id.textFolder;
      TextView textFolder = (TextView) rootView.findViewById(id);
      if (textFolder == null) {
        break missingId;
      }

      id = R.id.textProcess;
      TextView textProcess = (TextView) rootView.findViewById(id);
      if (textProcess == null) {
        break missingId;
      }

      id = R.id.textReset;
      TextView textReset = (TextView) rootView.findViewById(id);
      if (textReset == null) {
        break missingId;
      }

      id = R.id.textTick;
      TextView textTick = (TextView) rootView.findViewById(id);
      if (textTick == null) {
        break missingId;
      }

      return new ImageCropBinding((ConstraintLayout) rootView, backText, detectionLabels,
          guideEnd, guideStart, imageDefaultEffect, imageFolder, imageReset, imageTick,
          imageZoom1, imgCrop, loadingControl, loadingView, space, textDefaultEffect, textFolder,
          textProcess, textReset, textTick);
    }
    // Reached only through a break. The message carries the resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
