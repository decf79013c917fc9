/*
 * Declares a data-binding class over the activity_audio_editor layout. A concrete subclass passes
 * the views in through the constructor and implements the two abstract setters, which take a
 * WaveViewModel and a DialogState. The static inflate methods load the layout through
 * ViewDataBinding.inflateInternal with no parent. They return whichever binding the data-binding
 * mapper creates for that layout. Of the view fields, only the included controls binding is
 * annotated nullable.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.audio.scopeview.MiniScopeView;
import com.pelmezo.recording2text.view.dialog.DialogState;
import com.pelmezo.recording2text.view.player.AudioPlayButton;
import com.pelmezo.recording2text.view.text.PlayerSpeedView;

/**
 * Typed views of activity_audio_editor plus a WaveViewModel and a DialogState variable. The constructor
 * takes more views than it keeps: the scroll container, the ConstraintLayout, the title panel and
 * several texts, including the mode, toolbar, label and top texts, are dropped.
 */
public abstract class PlayerPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView speedImage;

  @NonNull
  public final CheckBox normalSpeedBox;

  @NonNull
  public final CheckBox pitchBox;

  @NonNull
  public final ImageView previousImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView stopImage;

  @NonNull
  public final ImageView repeatImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView loopImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MiniScopeView scopeView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final PlayerSpeedView speedView;

  /**
   * This is the one view field annotated nullable, so callers should check it before use.
   */
  @Nullable
  public final DialogRecordBinding controls;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView remainText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View divider;

  @NonNull
  public final WaveView waveView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView warningText;

  /**
   * Kept for a subclass; nothing in this class reads or writes it.
   */
  protected WaveViewModel mViewModel;

  /**
   * Like mViewModel, it is touched only by a subclass.
   */
  protected DialogState mViewObject;

  /**
   * The parameter order must match the order the subclass passes views in. Many neighbouring
   * parameters share the TextView or ImageView type, so a swap would still compile but wire the
   * wrong view to a field.
   */
  protected PlayerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, AudioPlayButton playButton,
      NestedScrollView fragmentContainer, ImageView closeImage, ImageView speedImage,
      CheckBox normalSpeedBox, CheckBox pitchBox, ImageView previousImage, ImageView nextImage,
      ImageView stopImage, ImageView repeatImage, ImageView shareImage, ImageView favoriteImage,
      ImageView deleteImage, ImageView moreImage, ImageView loopImage, ImageView backImage,
      LottieAnimationView animationView, ConstraintLayout fragmentLayout,
      LinearLayoutCompat titlePanel, MiniScopeView scopeView, SeekBar seekBar, SeekBar speedSeekBar,
      PlayerSpeedView speedView, DialogRecordBinding controls, TextView modeText,
      TextView audioModeText, TextView aiPanel, TextView statsText, TextView timeText,
      TextView toolbar, TextView durationText, TextView positionText, TextView elapsedText,
      TextView remainText, TextView labelText, TextView progressLabel, TextView labelLabelText,
      TextView valueText, TextView unitText, TextView statusText, TextView topText,
      TextView playerTopText, View divider, WaveView waveView, TextView hintText,
      TextView errorText, TextView infoText, TextView noteText, TextView tipText,
      TextView warningText) {
    // _localFieldCount tells ViewDataBinding how many observer slots to reserve for
    // updateRegistration calls in the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.playButton = playButton;
    this.closeImage = closeImage;
    this.speedImage = speedImage;
    this.normalSpeedBox = normalSpeedBox;
    this.pitchBox = pitchBox;
    this.previousImage = previousImage;
    this.nextImage = nextImage;
    this.stopImage = stopImage;
    this.repeatImage = repeatImage;
    this.shareImage = shareImage;
    this.favoriteImage = favoriteImage;
    this.deleteImage = deleteImage;
    this.moreImage = moreImage;
    this.loopImage = loopImage;
    this.backImage = backImage;
    this.animationView = animationView;
    this.scopeView = scopeView;
    this.seekBar = seekBar;
    this.speedSeekBar = speedSeekBar;
    this.speedView = speedView;
    this.controls = controls;
    this.timeText = timeText;
    this.durationText = durationText;
    this.positionText = positionText;
    this.elapsedText = elapsedText;
    this.remainText = remainText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.statusText = statusText;
    this.divider = divider;
    this.waveView = waveView;
    this.hintText = hintText;
    this.errorText = errorText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.tipText = tipText;
    this.warningText = warningText;
  }

  /**
   * Abstract, so what happens on a new model, including a null one, is decided entirely by the
   * subclass.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel viewModel);

  /**
   * Null is accepted here; storing the value and rebinding are left to the subclass.
   */
  public abstract void setSpeedDialog(@Nullable DialogState viewObject);

  @NonNull
  public static PlayerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a
    // container. The result is typed as this class, so the layout must map to a subclass of it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_editor, null, false, component);
  }
}
