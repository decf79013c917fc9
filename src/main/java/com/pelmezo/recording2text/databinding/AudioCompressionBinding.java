/*
 * Holds the views of the audio compression screen as final fields, plus two view-model slots that
 * concrete subclasses fill through the abstract setters. inflate goes through
 * ViewDataBinding.inflateInternal, which creates the concrete binding for
 * activity_audio_compression, and casts the result to this base type. Fields are filled by
 * argument position, and some are stored under names that differ from their parameters.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
 * Base for the activity_audio_compression layout binding. It exposes the layout's views and the
 * view models that a subclass observes.
 */
public abstract class AudioCompressionBinding extends ViewDataBinding {

    /**
     * The base class never assigns this field; getViewModel returns it, so it stays null unless a
     * subclass writes it.
     */
    protected WaveViewModel mViewModel;
    /**
     * Has no getter here; only subclasses read or write it.
     */
    protected AudioCompressionModel mCompressionModel;
    public final TextView dateText;
    public final AudioPlayButton playButton;
    public final TextView timeText;
    public final CompressSeekbar compressSeekBar;
    public final FramePlayLine audioSelectView;
    public final ImageView rewindButton;
    public final ImageView forwardButton;
    public final LottieAnimationView loadingAnimation;
    public final SeekBar seekBar;
    public final DialogRecordBinding titleBar;
    public final TextView titleText;
    public final TextView infoText;
    public final TextView artistText;
    public final TextView sizeText;
    public final TextView totalTimeText;
    public final TextView startTimeText;
    public final TextView statusText;
    public final View divider;
    public final View bottomDivider;
    public final TextView endTimeText;
    public final WaveView waveView;

    protected AudioCompressionBinding(Object obj, View view, int i, TextView dateText, AudioPlayButton playButton,
                                   TextView timeText, CompressSeekbar compressSeekBar, ConstraintLayout contentLayout,
                                   FramePlayLine audioSelectView, ImageView rewindButton, ImageView forwardButton,
                                   LottieAnimationView lottieAnimationView, ConstraintLayout panelLayout,
                                   SeekBar seekBar, DialogRecordBinding titleBar, TextView titleText,
                                   TextView infoText, TextView summaryText, TextView artistText, TextView albumText,
                                   TextView durationText, TextView sizeText, TextView totalTimeText, TextView startTimeText,
                                   TextView statusText, TextView labelText, View divider, View bottomDivider,
                                   WaveView waveView) {
        // Gives ViewDataBinding the binding component, the root view and the count of observable
        // local fields tracked for this binding.
        super(obj, view, i);
        this.dateText = dateText;
        this.playButton = playButton;
        this.timeText = timeText;
        this.compressSeekBar = compressSeekBar;
        this.audioSelectView = audioSelectView;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        // loadingAnimation holds the view passed as lottieAnimationView.
        this.loadingAnimation = lottieAnimationView;
        this.seekBar = seekBar;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.infoText = infoText;
        this.artistText = artistText;
        this.sizeText = sizeText;
        this.totalTimeText = totalTimeText;
        this.startTimeText = startTimeText;
        this.statusText = statusText;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
        // endTimeText is filled from the durationText argument, the 21st constructor parameter; no
        // parameter is named endTimeText.
        this.endTimeText = durationText;
        this.waveView = waveView;
    }

    public abstract void setCompressionModel(@Nullable AudioCompressionModel compressionModel);

    /**
     * Uses the process-wide default component from DataBindingUtil, which is null unless the app
     * has set one.
     */
    public static AudioCompressionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioCompressionBinding inflate(LayoutInflater inflater, Object object) {
        // Inflates with no parent and does not attach, so the caller must put the root on screen
        // itself. The cast holds because inflateInternal returns the binding class mapped to this
        // layout.
        return (AudioCompressionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_compression, null, false, object);
    }

    public abstract void setViewModel(@Nullable WaveViewModel viewModel);

    /**
     * Returns mViewModel as it stands; this class never writes it, so any value comes from a
     * subclass.
     */
    @Nullable
    public WaveViewModel getViewModel() {
        return mViewModel;
    }
}
