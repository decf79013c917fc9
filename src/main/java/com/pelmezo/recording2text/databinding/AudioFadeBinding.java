/*
 * Declares the binding for the activity_audio_fadeinout layout. It inflates that layout through
 * the data binding library, exposes the bound child views as final fields, and leaves the
 * view-model setters to a subclass. A caller gets an instance from inflate and then passes a
 * WaveViewModel to setViewModel. AudioFadeBindingImpl then keeps the loading views in step with
 * that model. The view references are fixed once the constructor has run, so afterwards only
 * viewModel changes.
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
import com.pelmezo.recording2text.module.main.util.AudioFadeinoutModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

/**
 * Base for the activity_audio_fadeinout layout binding. It holds the views callers use and the view
 * model that the subclass observes.
 */
public abstract class AudioFadeBinding extends ViewDataBinding {

    /**
     * The subclass reads this field on each binding pass. It may be null, and AudioFadeBindingImpl
     * then hides the loading animation and the divider.
     */
    protected WaveViewModel viewModel;
    public final TextView dateText;
    public final AudioPlayButton playButton;
    public final TextView durationText;
    public final FramePlayLine playLine;
    public final ImageView rewindButton;
    public final ImageView forwardButton;
    public final ImageView speedDownButton;
    public final ImageView speedUpButton;
    public final ImageView deleteButton;
    public final ImageView shareButton;
    public final LottieAnimationView loadingAnimation;
    public final SeekBar seekBar;
    public final DialogRecordBinding titleBar;
    public final TextView infoText;
    public final TextView sizeText;
    public final TextView titleText;
    public final TextView endTimeText;
    public final TextView subtitleText;
    public final TextView startTimeText;
    public final View infoHint;
    public final View bottomDivider;
    public final WaveView waveView;

    /**
     * o is the DataBindingComponent and view is the root. i is the number of observable slots that
     * the subclass registers through updateRegistration. All three go unchanged to
     * ViewDataBinding, and the views arrive already resolved from the inflated layout.
     */
    protected AudioFadeBinding(Object o, View view, int i, TextView dateText, AudioPlayButton playButton,
                               TextView durationText, ConstraintLayout failView, FramePlayLine playLine,
                               ImageView rewindButton, ImageView forwardButton,
                               ImageView speedDownButton, ImageView speedUpButton, ImageView deleteButton,
                               ImageView shareButton, LottieAnimationView loadingAnimation,
                               ConstraintLayout browPanel, SeekBar seekBar, DialogRecordBinding titleBar,
                               TextView infoText, TextView fadeinInButton, TextView sizeText,
                               TextView fadeoutInButton, TextView titleText, TextView endTimeText,
                               TextView subtitleText, TextView startTimeText, TextView audioPanel,
                               TextView commonCloseButton, View infoHint, View bottomDivider, WaveView waveView) {
        super(o, view, i);
        this.dateText = dateText;
        this.playButton = playButton;
        this.durationText = durationText;
        this.playLine = playLine;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.speedDownButton = speedDownButton;
        this.speedUpButton = speedUpButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.loadingAnimation = loadingAnimation;
        this.seekBar = seekBar;
        this.titleBar = titleBar;
        this.infoText = infoText;
        this.sizeText = sizeText;
        this.titleText = titleText;
        this.endTimeText = endTimeText;
        this.subtitleText = subtitleText;
        this.startTimeText = startTimeText;
        this.infoHint = infoHint;
        this.bottomDivider = bottomDivider;
        this.waveView = waveView;
    }

    public abstract void setFadeModel(@Nullable AudioFadeinoutModel audioFadeinoutModel);

    /**
     * Uses the component that the library holds as its default. The result has no parent, so the
     * caller must add getRoot() to a window or view itself.
     */
    public static AudioFadeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioFadeBinding inflate(LayoutInflater inflater, Object object) {
        // Passing a null parent with attach set to false leaves the root unattached. The cast
        // relies on the library's layout-to-binding lookup returning an AudioFadeBinding subclass
        // for this layout id.
        return (AudioFadeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_fadeinout, null, false, object);
    }

    /**
     * In AudioFadeBindingImpl this stores the model, sets dirty bit 2 and schedules a rebind. The
     * views therefore change on the next binding pass, not inside this call.
     */
    public abstract void setViewModel(@Nullable WaveViewModel waveViewModel);
}
