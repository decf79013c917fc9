/*
 * Abstract data-binding base for activity_audio_stereo_surround playback screens. Its protected
 * constructor stores the supplied views in public final fields, matching them by position. The
 * static inflate methods inflate that layout without a parent, using either a given component or
 * the default one. Subclasses supply setViewModel for the bindable WaveViewModel.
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
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;

/**
 * Abstract data-binding base for the activity_audio_stereo_surround layout. It exposes the playback views and
 * holds a bindable WaveViewModel.
 */
public abstract class FramePlayBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ImageView stopIcon;

    @NonNull
    public final FramePlayLine playLine;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final SeekBar volumeBar;

    /**
     * Nested binding for the toolbar view. The constructor receives it already wrapped.
     */
    @NonNull
    public final DialogRecordBinding toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final WaveView waveView;

    @Bindable
    protected WaveViewModel viewModel;

    /**
     * Fields are filled by position, not by name: duration1Text becomes timeText, playType becomes
     * titleText, verticalDivider becomes divider, and frameWaveView becomes waveView.
     * _localFieldCount is forwarded unchanged to ViewDataBinding.
     */
    protected FramePlayBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull TextView duration1Text, @NonNull TextView playType,
            @NonNull ImageView stopIcon, @NonNull ConstraintLayout controlsLayout,
            @NonNull ImageView shareIcon, @NonNull ImageView playIcon,
            @NonNull LottieAnimationView loadingAnimation, @NonNull FramePlayLine playLine,
            @NonNull ConstraintLayout rootLayout, @NonNull SeekBar progressBar,
            @NonNull SeekBar volumeBar, @NonNull DialogRecordBinding toolbar,
            @NonNull TextView durationText, @NonNull TextView hintText,
            @NonNull TextView statusText, @NonNull TextView recordingText,
            @NonNull TextView subtitleText, @NonNull TextView countText,
            @NonNull TextView extraText, @NonNull View verticalDivider,
            @NonNull WaveView frameWaveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = duration1Text;
        this.titleText = playType;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.countText = countText;
        this.playIcon = playIcon;
        this.stopIcon = stopIcon;
        this.playLine = playLine;
        this.progressBar = progressBar;
        this.shareIcon = shareIcon;
        this.loadingAnimation = loadingAnimation;
        this.volumeBar = volumeBar;
        this.toolbar = toolbar;
        this.divider = verticalDivider;
        this.waveView = frameWaveView;
    }

    @Deprecated
    public static FramePlayBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, then casts the result to this type
        // through the given component.
        return ViewDataBinding.<FramePlayBaseBinding>inflateInternal(inflater, R.layout.activity_audio_stereo_surround, null, false, component);
    }

    public static FramePlayBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations decide how the new model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable WaveViewModel viewModel);
}
