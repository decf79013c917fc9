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
import com.pelmezo.recording2text.module.main.util.AudioCompressionModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.CompressSeekbar;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

/**
 * Data-binding base for activity_audio_compression: the waveform with its selection line, the
 * player controls, the compression slider and the file's texts, with the wave view model (its
 * loading flag shows the loading views) and the compression model.
 */
public abstract class AudioCompressionBinding extends ViewDataBinding {
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final AudioPlayButton playButton;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final CompressSeekbar compressSeekBar;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final FramePlayLine audioSelectView;
    @NonNull
    public final ImageView rewindButton;
    @NonNull
    public final ImageView forwardButton;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SeekBar seekBar;
    @Nullable
    public final DialogRecordBinding titleBar;
    @NonNull
    public final TextView playModeText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView totalTimeText;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View overlayView;
    @NonNull
    public final View punchOverlay;
    @NonNull
    public final WaveView waveView;

    @Bindable
    protected WaveViewModel mViewModel;
    @Bindable
    protected AudioCompressionModel mCompressionModel;

    protected AudioCompressionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView endTimeText,
                                      AudioPlayButton playButton, TextView speedText, CompressSeekbar compressSeekBar,
                                      ConstraintLayout controlsLayout, FramePlayLine audioSelectView,
                                      ImageView rewindButton, ImageView forwardButton,
                                      LottieAnimationView loadingAnimation, ConstraintLayout container, SeekBar seekBar,
                                      DialogRecordBinding titleBar, TextView playModeText, TextView artistText,
                                      TextView dateText, TextView infoText, TextView sizeText, TextView titleText,
                                      TextView timeText, TextView totalTimeText, TextView startTimeText,
                                      TextView emptyText, TextView footerText, View overlayView, View punchOverlay,
                                      WaveView waveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endTimeText = endTimeText;
        this.playButton = playButton;
        this.speedText = speedText;
        this.compressSeekBar = compressSeekBar;
        this.controlsLayout = controlsLayout;
        this.audioSelectView = audioSelectView;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.loadingAnimation = loadingAnimation;
        this.container = container;
        this.seekBar = seekBar;
        this.titleBar = titleBar;
        this.playModeText = playModeText;
        this.artistText = artistText;
        this.dateText = dateText;
        this.infoText = infoText;
        this.sizeText = sizeText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.totalTimeText = totalTimeText;
        this.startTimeText = startTimeText;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.overlayView = overlayView;
        this.punchOverlay = punchOverlay;
        this.waveView = waveView;
    }

    public abstract void setViewModel(@Nullable WaveViewModel viewModel);

    @Nullable
    public WaveViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setCompressionModel(@Nullable AudioCompressionModel compressionModel);

    @Nullable
    public AudioCompressionModel getCompressionModel() {
        return mCompressionModel;
    }

    @NonNull
    public static AudioCompressionBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_compression, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
