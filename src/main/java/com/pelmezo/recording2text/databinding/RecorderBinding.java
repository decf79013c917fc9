/*
 * Holds typed references to the views of a recorder screen and one RecorderViewModel variable. A
 * subclass passes in the views found in its inflated layout through the constructor and implements
 * the setter that stores the model.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.record.activity.RecorderViewModel;

public abstract class RecorderBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final com.pelmezo.recording2text.view.TouchView recorderView;
    @NonNull
    public final android.widget.TextView pauseText;
    @NonNull
    public final android.widget.TextView recordText;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView recordAnimation;
    /**
     * Nested binding for an included layout, so its views are reached through this object rather
     * than as fields here.
     */
    @NonNull
    public final DialogRecordBinding recordDialog;
    @NonNull
    public final android.widget.TextView timerText;
    @NonNull
    public final com.pelmezo.recording2text.view.volume.VoiceLineWaveView voiceWave;
    // variables
    protected RecorderViewModel recorderViewModel;

    /**
     * Hands bindingComponent, root and localFieldCount to ViewDataBinding, which sizes its
     * observer table from the count; the subclass must pass a count covering every slot it
     * registers.
     */
    protected RecorderBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , com.pelmezo.recording2text.view.TouchView recorderView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView pauseText
        , android.widget.TextView recordText
        , android.widget.RelativeLayout bottomLayout
        , com.airbnb.lottie.LottieAnimationView recordAnimation
        , android.widget.TextView hintText
        , android.widget.TextView stateText
        , DialogRecordBinding recordDialog
        , android.widget.TextView timerText
        , com.pelmezo.recording2text.view.volume.VoiceLineWaveView voiceWave
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recorderView = recorderView;
        this.pauseText = pauseText;
        this.recordText = recordText;
        this.bottomLayout = bottomLayout;
        this.recordAnimation = recordAnimation;
        this.recordDialog = recordDialog;
        this.timerText = timerText;
        this.voiceWave = voiceWave;
    }

    /**
     * A subclass implements this to store the model in recorderViewModel; the annotation permits
     * null.
     */
    public abstract void setRecorderViewModel(@Nullable RecorderViewModel RecorderViewModel);

}
