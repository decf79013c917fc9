package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.module.main.dialog.SceneLanguageDialog;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.view.TouchView;
import com.pelmezo.recording2text.view.finger.FingerPointEditText;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

/**
 * Base type for the record-and-translate binding. The views are fixed once the constructor runs.
 * Only viewModel and dialog change afterwards.
 */
public abstract class RecordAndTranslatingBinding extends ViewDataBinding {
    /**
     * Write this only through setViewModel. Assigning the field directly sets no dirty bit, so the
     * views keep their old values until another change triggers a rebind.
     */
    protected RecordAndTranslatingViewModel viewModel;
    /**
     * Write this only through setDialog, for the same reason as viewModel.
     */
    protected SceneLanguageDialog dialog;
    public final TextView headerText;
    public final ConstraintLayout contentLayout;
    public final LinearLayout overlayLayout;
    public final Button actionButton;
    public final TouchView touchView;
    public final TextView subtitleText;
    public final FingerPointEditText inputEditText;
    public final ImageView iconRight;
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final LinearLayout recordLayout;
    public final RelativeLayout controlsLayout;
    public final ConstraintLayout resultLayout;
    public final LinearLayout bottomLayout;
    public final RelativeLayout translateContainer;
    public final RelativeLayout footerLayout;
    public final LottieAnimationView animationView;
    public final TextView statusText;
    public final TextView limitText;
    public final TextView countdownText;
    public final RelativeLayout rootLayout;
    public final ScrollView scrollView;
    /**
     * Null when the layout has no view in that slot, because the subclass binds it only if the
     * slot is filled.
     */
    public final DialogRecordBinding includedBinding;
    public final TextView hintText;
    public final TextView durationText;
    public final TextView timerText;
    public final TextView resultText;
    public final LinearLayout editLayout;
    public final VoiceLineWaveView waveView;

    /**
     * Arguments are matched by position. iconView, titleText, translateLayout, loadingView,
     * closeIcon, closeLayout and infoText are accepted but not stored. Removing or reordering any
     * parameter shifts every later argument in the subclass call.
     */
    protected RecordAndTranslatingBinding(Object _bindingComponent,
                                          View _root,
                                          int _localFieldCount,
                                          TextView headerText,
                                          ConstraintLayout contentLayout,
                                          LinearLayout overlayLayout,
                                          Button actionButton,
                                          TouchView touchView,
                                          TextView subtitleText,
                                          ImageView iconView,
                                          FingerPointEditText inputEditText,
                                          ImageView iconRight,
                                          ImageView iconLeft,
                                          ImageView iconCenter,
                                          TextView titleText,
                                          LinearLayout recordLayout,
                                          RelativeLayout controlsLayout,
                                          ConstraintLayout resultLayout,
                                          LinearLayout translateLayout,
                                          LinearLayout bottomLayout,
                                          RelativeLayout translateContainer,
                                          RelativeLayout footerLayout,
                                          LottieAnimationView animationView,
                                          LottieAnimationView loadingView,
                                          TextView statusText,
                                          TextView limitText,
                                          TextView countdownText,
                                          ImageView closeIcon,
                                          RelativeLayout closeLayout,
                                          RelativeLayout rootLayout,
                                          ScrollView scrollView,
                                          DialogRecordBinding includedBinding,
                                          TextView hintText,
                                          TextView infoText,
                                          TextView durationText,
                                          TextView timerText,
                                          TextView resultText,
                                          LinearLayout editLayout,
                                          VoiceLineWaveView waveView) {
        // _localFieldCount sizes the table of observed values. It must be greater than every local
        // field id the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.actionButton = actionButton;
        this.touchView = touchView;
        this.subtitleText = subtitleText;
        this.inputEditText = inputEditText;
        this.iconRight = iconRight;
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.recordLayout = recordLayout;
        this.controlsLayout = controlsLayout;
        this.resultLayout = resultLayout;
        this.bottomLayout = bottomLayout;
        this.translateContainer = translateContainer;
        this.footerLayout = footerLayout;
        this.animationView = animationView;
        this.statusText = statusText;
        this.limitText = limitText;
        this.countdownText = countdownText;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.includedBinding = includedBinding;
        this.hintText = hintText;
        this.durationText = durationText;
        this.timerText = timerText;
        this.resultText = resultText;
        this.editLayout = editLayout;
        this.waveView = waveView;
    }

    /**
     * Implementations store the dialog, mark its dirty bit and request a rebind.
     */
    public abstract void setDialog(SceneLanguageDialog dialog);

    public abstract void setViewModel(RecordAndTranslatingViewModel viewModel);
}
