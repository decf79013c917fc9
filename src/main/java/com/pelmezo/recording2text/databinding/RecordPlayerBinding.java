/*
 * Declares the data-binding holder for the activity_audio_volume layout and leaves the binding
 * logic to an implementing subclass. The holder keeps references to the player views: play button,
 * progress and volume seek bars, wave view, play line, Lottie animation, icons, dividers, text
 * views and the included audioInfo binding. Variables are supplied through the abstract setters
 * for the wave and volume models. Instances come from inflate, which goes through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.util.AudioVolumeModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

public abstract class RecordPlayerBinding extends ViewDataBinding {
    public final DialogRecordBinding audioInfo;
    public final TextView durationText;
    public final ImageView leftIcon;
    public final LottieAnimationView lottieView;
    public final TextView nameText;
    public final TextView labelText;
    public final FramePlayLine playLine;
    public final AudioPlayButton playButton;
    public final SeekBar progressSeekBar;
    public final ImageView rightIcon;
    public final TextView speedText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;
    public final View topDivider;
    public final View bottomDivider;
    public final SeekBar volumeSeekBar;
    protected WaveViewModel waveViewModel;
    public final WaveView waveView;

    public abstract void setAudioVolumeModel(AudioVolumeModel audioVolumeModel);

    public abstract void setWaveViewModel(WaveViewModel waveViewModel);

    /**
     * localFieldCount is passed to ViewDataBinding, which sizes its table of observed fields from
     * it; component is the DataBindingComponent handed on to binding adapters.
     */
    protected RecordPlayerBinding(Object component, View root, int localFieldCount, TextView durationText, AudioPlayButton playButton, TextView timeText, ConstraintLayout contentLayout, FramePlayLine playLine, ImageView leftIcon, ImageView rightIcon, LottieAnimationView lottieView, ConstraintLayout bottomLayout, SeekBar progressSeekBar, SeekBar volumeSeekBar, DialogRecordBinding audioInfo, TextView titleText, TextView extraText, TextView subtitleText, TextView speedText, TextView nameText, TextView labelText, TextView timeText2, View topDivider, View bottomDivider, WaveView waveView) {
        super(component, root, localFieldCount);
        this.durationText = durationText;
        this.playButton = playButton;
        this.timeText = timeText;
        this.playLine = playLine;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.lottieView = lottieView;
        this.progressSeekBar = progressSeekBar;
        this.volumeSeekBar = volumeSeekBar;
        this.audioInfo = audioInfo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.speedText = speedText;
        this.nameText = nameText;
        this.labelText = labelText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.waveView = waveView;
    }

    /**
     * Uses whatever default component DataBindingUtil currently holds, then delegates to the
     * two-argument form.
     */
    public static RecordPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecordPlayerBinding inflate(LayoutInflater inflater, Object component) {
        // The inflated view is not attached to any parent and gets no parent layout params, so the
        // caller must add getRoot() itself. The cast assumes the layout maps to a subclass of this
        // type.
        return (RecordPlayerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_volume, null, false, component);
    }
}
