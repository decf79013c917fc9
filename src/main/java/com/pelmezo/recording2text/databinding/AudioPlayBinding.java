/*
 * Gives typed access to the views of the activity_audio_speedtonechange layout through the data
 * binding library. The class is abstract: a concrete binding subclass implements the two setters,
 * while this base only keeps the view references the constructor receives and the bound
 * WaveViewModel. A caller gets an instance from one of the static inflate methods, then passes in
 * the view model and the speed and tone model through the setters.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.util.AudioSpeedToneChangeModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

/**
 * Extends ViewDataBinding, so the framework's binding machinery, not this class, runs the pending
 * bindings once models are set.
 */
public abstract class AudioPlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final FramePlayLine playLine;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final ImageView pitchIcon;

  @NonNull
  public final ImageView loopIcon;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final SeekBar pitchSeekBar;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final DialogRecordBinding controlBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView pitchText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final WaveView waveView;

  /**
   * Marked Bindable so that a subclass setter can store the model here and raise change
   * notifications for it. Being protected, it is read directly only by subclasses and same-package
   * code.
   */
  @Bindable
  protected WaveViewModel mViewModel;

  /**
   * The framework passes the views found in the layout. The superclass takes the binding
   * component, the root view and the count of observable local fields, and the listed views are
   * copied into the public final fields.
   */
  protected AudioPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView timeText, AudioPlayButton playButton, TextView durationText,
      ConstraintLayout audioPlayContainer, FramePlayLine playLine, ImageView shareIcon,
      ImageView deleteIcon, ImageView editIcon, ImageView speedIcon, ImageView pitchIcon,
      ImageView loopIcon, LottieAnimationView loadingAnimation,
      ConstraintLayout audioPlayContainerEdit, SeekBar speedSeekBar, SeekBar pitchSeekBar,
      SeekBar volumeSeekBar, DialogRecordBinding controlBar, TextView titleText,
      TextView speedText, TextView pitchText, TextView captionText, TextView volumeText,
      TextView tipText, TextView startText, TextView endText,
      TextView statusText, View topDivider, View bottomDivider, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.playButton = playButton;
    this.durationText = durationText;
    this.playLine = playLine;
    this.shareIcon = shareIcon;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.speedIcon = speedIcon;
    this.pitchIcon = pitchIcon;
    this.loopIcon = loopIcon;
    this.loadingAnimation = loadingAnimation;
    this.speedSeekBar = speedSeekBar;
    this.pitchSeekBar = pitchSeekBar;
    this.volumeSeekBar = volumeSeekBar;
    this.controlBar = controlBar;
    this.titleText = titleText;
    this.speedText = speedText;
    this.pitchText = pitchText;
    this.volumeText = volumeText;
    this.tipText = tipText;
    this.statusText = statusText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.waveView = waveView;
  }

  /**
   * The subclass implements this. The annotation allows null, so callers may clear the model as
   * well as set it.
   */
  public abstract void setViewModel(@Nullable WaveViewModel viewModel);

  /**
   * The subclass implements this to attach the speed and tone model. It also accepts null.
   */
  public abstract void setSpeedToneChange(@Nullable AudioSpeedToneChangeModel speedToneChange);

  /**
   * Delegates with the process-wide default binding component from DataBindingUtil, so callers
   * that never pass a component get the shared one.
   */
  @NonNull
  public static AudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static AudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root gets no layout
    // parameters from a container and the caller must add it to a view tree. inflateInternal
    // builds the binding for that layout, and because the cast to AudioPlayBinding is generic and
    // unchecked, the warning is suppressed.
    return ViewDataBinding.<AudioPlayBinding>inflateInternal(inflater, R.layout.activity_audio_speedtonechange, null, false, component);
  }
}
