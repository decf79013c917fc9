/*
 * Declares the abstract binding type for the layout activity_audio_split. It holds the views of
 * the layout as public final fields together with a WaveViewModel slot, and leaves setViewModel to
 * a concrete subclass. Instances come from the inflate factories, which pass the layout id to the
 * data binding runtime; the runtime builds the concrete binding and hands the views it finds to
 * the protected constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.audio.split.ClipsSplitLayout;

public abstract class WaveRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ClipsSplitLayout clipsLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView micIcon;

  /**
   * Typed as a binding, DialogRecordBinding, not as a single view.
   */
  @NonNull
  public final DialogRecordBinding recordButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView sourceLabel;

  @NonNull
  public final ImageView speakerIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView targetLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView swapIcon;

  @NonNull
  public final LottieAnimationView waitAnimation;

  @NonNull
  public final WaveView waveView;

  /**
   * Holds the view model for the concrete subclass; protected so its binding code can read it.
   */
  protected WaveViewModel viewModel;

  protected WaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backText, ImageView backIcon, ConstraintLayout layoutHeader, ImageView micIcon,
      ImageView speakerIcon, ImageView settingsIcon, ImageView swapIcon, ImageView clearIcon,
      LottieAnimationView waitAnimation, ClipsSplitLayout clipsLayout, ConstraintLayout layoutBottomUI,
      SeekBar seekBar, DialogRecordBinding recordButton, TextView sourceLabel, TextView targetLabel,
      TextView statusText, TextView labelTTSBy, TextView hintText, TextView titleLabel,
      TextView sourceText, View divider, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backText = backText;
    this.backIcon = backIcon;
    this.micIcon = micIcon;
    this.speakerIcon = speakerIcon;
    this.settingsIcon = settingsIcon;
    this.swapIcon = swapIcon;
    this.clearIcon = clearIcon;
    this.waitAnimation = waitAnimation;
    this.clipsLayout = clipsLayout;
    this.seekBar = seekBar;
    this.recordButton = recordButton;
    this.sourceLabel = sourceLabel;
    this.targetLabel = targetLabel;
    this.statusText = statusText;
    this.hintText = hintText;
    this.titleLabel = titleLabel;
    this.divider = divider;
    this.waveView = waveView;
  }

  /**
   * Takes an explicit binding component and inflates with no parent and without attaching.
   */
  @Deprecated
  @NonNull
  public static WaveRecordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // R.layout.activity_audio_split is the layout resource of this binding
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_split, null, false, component);
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null unless one has been
   * set.
   */
  public static WaveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract; the concrete binding decides how a new view model is stored and bound.
   */
  public abstract void setViewModel(@Nullable WaveViewModel viewModel);
}
