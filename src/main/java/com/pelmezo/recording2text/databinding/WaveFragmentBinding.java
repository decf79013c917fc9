/*
 * Declares a data-binding class over the activity_audio_change_voice layout. Its fields hold the
 * views a subclass passes to the constructor, and two abstract setters accept a WaveViewModel and
 * an AudioChangeVoiceModel. The static inflate methods load the layout with no parent through
 * ViewDataBinding.inflateInternal. In WaveFragmentBindingImpl, the view model's loading flag
 * drives visibility and the voice model supplies the recycler's adapter and layout manager.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

/**
 * Typed views of activity_audio_change_voice plus two bindable variables. The constructor takes more views than
 * it keeps: the scroll container, the ConstraintLayout container and the header, label and footer
 * texts are dropped.
 */
public abstract class WaveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final FramePlayLine playLine;

  @NonNull
  public final ImageView prevImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView rewindImage;

  @NonNull
  public final ImageView forwardImage;

  @NonNull
  public final ImageView volumeImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * The only view field annotated nullable; callers should check it before use.
   */
  @Nullable
  public final DialogRecordBinding includedControls;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  @NonNull
  public final WaveView waveView;

  /**
   * Written by setWaveViewModel in WaveFragmentBindingImpl and read there in executeBindings.
   */
  protected WaveViewModel mViewModel;

  /**
   * Set by setAudioChangeVoiceModel and read on each pass for the recycler's adapter and layout
   * manager.
   */
  protected AudioChangeVoiceModel mViewObject;

  /**
   * The order must match what the subclass passes. Neighbouring parameters often share a type, so
   * a swap compiles but binds the wrong view.
   */
  protected WaveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView durationText, AudioPlayButton playButton, TextView speedText,
      NestedScrollView fragmentContainer, FramePlayLine playLine, ImageView prevImage,
      ImageView nextImage, ImageView rewindImage, ImageView forwardImage, ImageView volumeImage,
      ImageView shareImage, LottieAnimationView animationView, ConstraintLayout container,
      RecyclerView recyclerView, SeekBar seekBar, SeekBar speedSeekBar, SeekBar volumeSeekBar,
      DialogRecordBinding includedControls, TextView headerTitleText, TextView headerSubtitleText,
      TextView timeText, TextView totalTimeText, TextView currentTimeText,
      TextView speedLabelText, TextView loadingText, TextView emptyText, TextView footerText,
      TextView volumeLabelText, TextView hintText, View divider, WaveView waveView) {
    // WaveFragmentBindingImpl passes 1 here: one observer slot, for the loading flag.
    super(_bindingComponent, _root, _localFieldCount);
    this.durationText = durationText;
    this.playButton = playButton;
    this.speedText = speedText;
    this.playLine = playLine;
    this.prevImage = prevImage;
    this.nextImage = nextImage;
    this.rewindImage = rewindImage;
    this.forwardImage = forwardImage;
    this.volumeImage = volumeImage;
    this.shareImage = shareImage;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.speedSeekBar = speedSeekBar;
    this.volumeSeekBar = volumeSeekBar;
    this.includedControls = includedControls;
    this.timeText = timeText;
    this.totalTimeText = totalTimeText;
    this.currentTimeText = currentTimeText;
    this.loadingText = loadingText;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.divider = divider;
    this.waveView = waveView;
  }

  /**
   * In WaveFragmentBindingImpl, a null model leaves the loading flag false, so both bound views
   * are GONE.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel viewModel);

  /**
   * In WaveFragmentBindingImpl, null leads to a null adapter and a null layout manager on the
   * recycler.
   */
  public abstract void setAudioChangeVoiceModel(@Nullable AudioChangeVoiceModel viewObject);

  @NonNull
  public static WaveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller places getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_change_voice, null, false, component);
  }
}
