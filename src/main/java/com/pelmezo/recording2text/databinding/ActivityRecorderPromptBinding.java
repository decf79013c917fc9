/*
 * Declares the abstract binding base for the recorder prompt screen. A subclass passes thirteen
 * views and one nested DialogRecordBinding through the protected constructor, which stores them in
 * public final fields. setViewModel is left to the subclass, which works with the protected
 * viewModel. The fields include custom TouchView and VoiceLineWaveView widgets and a Lottie
 * animation view, and callers reach the nested part's views through includedBinding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.pelmezo.recording2text.view.TouchView;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

/**
 * Base type for the recorder prompt binding. The views are fixed at construction, and only
 * viewModel changes later.
 */
public abstract class ActivityRecorderPromptBinding extends ViewDataBinding {
    /**
     * The constructor does not set this, so it stays null until subclass code assigns it.
     */
    protected RecorderPromptViewModel viewModel;
    public final TouchView touchView;
    public final TextView titleText;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final TextView statusText;
    public final EditText inputEditText;
    public final ImageView iconView;
    public final LinearLayout controlsLayout;
    public final LottieAnimationView animationView;
    public final TextView countText;
    /**
     * Null when the layout has no view in that slot.
     */
    public final DialogRecordBinding includedBinding;
    public final TextView hintText;
    public final VoiceLineWaveView waveView;
    public final ScrollView scrollView;

    /**
     * Parameters are positional and do not follow the field order. scrollView comes right after
     * animationView, and countText comes after hintText, so subclasses must pass views in this
     * list's order.
     */
    protected ActivityRecorderPromptBinding(Object _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    TouchView touchView,
                                    TextView titleText,
                                    LinearLayout topLayout,
                                    LinearLayout bottomLayout,
                                    TextView statusText,
                                    EditText inputEditText,
                                    ImageView iconView,
                                    LinearLayout controlsLayout,
                                    LottieAnimationView animationView,
                                    ScrollView scrollView,
                                    DialogRecordBinding includedBinding,
                                    TextView hintText,
                                    TextView countText,
                                    VoiceLineWaveView waveView) {
        // ViewDataBinding's constructor receives the component, root and local field count before
        // any field below is written.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the parameter of the same name, so only the position of an argument,
        // not its name, can go wrong for a caller.
        this.touchView = touchView;
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.statusText = statusText;
        this.inputEditText = inputEditText;
        this.iconView = iconView;
        this.controlsLayout = controlsLayout;
        this.animationView = animationView;
        this.countText = countText;
        this.includedBinding = includedBinding;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.waveView = waveView;
    }

    /**
     * Abstract and without a nullness annotation, so the concrete binding decides what a null
     * model means for its expressions.
     */
    public abstract void setViewModel(RecorderPromptViewModel viewModel);
}
