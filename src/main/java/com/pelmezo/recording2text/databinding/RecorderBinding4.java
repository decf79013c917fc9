/*
 * Gives typed access to the views of a recorder screen through the data binding library, and keeps
 * the bound VERecorderViewModel in a bindable field. The class is abstract: the framework builds a
 * concrete subclass, passes the views to this constructor, and that subclass implements
 * setViewModel. Views that take part in bindings can read the model only after it has been set.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

public abstract class RecorderBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView recordAnimation;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final DialogRecordBinding controlBar;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final VoiceLineWaveView voiceWaveView;

  /**
   * Marked Bindable and protected so that a subclass setter can store the model and notify
   * observers that it changed.
   */
  @Bindable
  protected VERecorderViewModel mViewModel;

  /**
   * The binding component, root view and count of observable local fields go to the superclass.
   * The listed views are copied into the public final fields.
   */
  protected RecorderBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleText, Button actionButton, TextView statusText,
      LinearLayout controlsLayout, ImageView micIcon, ImageView stopIcon, TextView promptText,
      ConstraintLayout contentLayout, LottieAnimationView recordAnimation, TextView timerText,
      TextView hintText, ImageView closeIcon, DialogRecordBinding controlBar, TextView levelText,
      TextView durationText, TextView countText, VoiceLineWaveView voiceWaveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.controlsLayout = controlsLayout;
    this.micIcon = micIcon;
    this.stopIcon = stopIcon;
    this.contentLayout = contentLayout;
    this.recordAnimation = recordAnimation;
    this.timerText = timerText;
    this.hintText = hintText;
    this.controlBar = controlBar;
    this.levelText = levelText;
    this.durationText = durationText;
    this.countText = countText;
    this.voiceWaveView = voiceWaveView;
  }

  /**
   * The subclass implements this to store the model and schedule rebinding. It accepts null to
   * clear the model.
   */
  public abstract void setViewModel(@Nullable VERecorderViewModel viewModel);
}
