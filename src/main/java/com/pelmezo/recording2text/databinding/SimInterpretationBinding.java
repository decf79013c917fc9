/*
 * Holds typed references to a screen's views: buttons, images, text fields, two scroll views, a
 * wave view and a nested dialog binding. It also holds two variables, a SimInterpretationViewModel
 * and a KeyboardVisibilityObserver. A subclass passes the views from its inflated layout to the
 * constructor in parameter order and implements the view-model setter. The view fields are final,
 * so each reference is fixed for the life of the binding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.common.keyboard.KeyboardVisibilityObserver;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel;

public abstract class SimInterpretationBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.ImageView menuImage;
    @NonNull
    public final android.widget.Button startButton;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView tipImage;
    @NonNull
    public final android.widget.TextView infoText;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.ImageView pauseImage;
    @NonNull
    public final android.widget.RelativeLayout helperView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView micImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView recordText;
    @NonNull
    public final android.widget.TextView resultText;
    @NonNull
    public final android.widget.ScrollView scopeInfo;
    @NonNull
    public final android.widget.ScrollView scopeResult;
    /**
     * Nested binding for an included layout; its own views are reached through this object rather
     * than through fields of this class.
     */
    @NonNull
    public final DialogRecordBinding recordDialog;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final com.pelmezo.recording2text.view.volume.VoiceLineWaveView voiceWave;
    // variables
    protected SimInterpretationViewModel simInterpretationViewModel;
    /**
     * This class declares no setter for this variable.
     */
    protected KeyboardVisibilityObserver keyboardObserver;

    /**
     * Arguments are matched only by position, so a subclass must pass each view in the slot of the
     * field it fills. Two views of the same type, such as titleText and subtitleText, would
     * compile if swapped and then be bound to each other's roles.
     */
    protected SimInterpretationBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView closeImage
        , android.widget.ImageView menuImage
        , android.widget.Button startButton
        , android.widget.TextView durationText
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView tipImage
        , android.widget.TextView infoText
        , android.widget.TextView hintText
        , android.widget.ImageView pauseImage
        , android.widget.TextView labelText
        , android.widget.RelativeLayout helperView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.airbnb.lottie.LottieAnimationView micImage
        , android.widget.TextView nameText
        , android.widget.TextView recordText
        , android.widget.TextView resultText
        , android.widget.ImageView settingImage
        , android.widget.ScrollView scopeInfo
        , android.widget.ScrollView scopeResult
        , DialogRecordBinding recordDialog
        , android.widget.TextView statusText
        , android.widget.TextView timeText
        , com.pelmezo.recording2text.view.volume.VoiceLineWaveView voiceWave
    ) {
        // localFieldCount sizes ViewDataBinding's table of observed fields, so it must cover every
        // slot the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.closeImage = closeImage;
        this.menuImage = menuImage;
        this.startButton = startButton;
        this.durationText = durationText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tipImage = tipImage;
        this.infoText = infoText;
        this.hintText = hintText;
        this.pauseImage = pauseImage;
        this.helperView = helperView;
        this.rootLayout = rootLayout;
        this.micImage = micImage;
        this.nameText = nameText;
        this.recordText = recordText;
        this.resultText = resultText;
        this.scopeInfo = scopeInfo;
        this.scopeResult = scopeResult;
        this.recordDialog = recordDialog;
        this.statusText = statusText;
        this.timeText = timeText;
        this.voiceWave = voiceWave;
    }

    /**
     * A subclass implements this to store the model in simInterpretationViewModel; the annotation
     * permits null.
     */
    public abstract void setSimInterpretationViewModel(@Nullable SimInterpretationViewModel SimInterpretationViewModel);

}
