/*
 * Declares the abstract data-binding holder for a record-and-translate screen. It keeps final
 * public references to the views of one inflated layout, plus a view model and a scene-language
 * dialog for a subclass to bind into those views. The constructor forwards the binding component,
 * root view and observed-field count to ViewDataBinding, then stores each view in its field; a
 * subclass builds the arguments from its own view lookup. The two abstract setters are how callers
 * hand over the view model and the dialog, and a subclass decides what binding work follows.
 */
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
 * Abstract because only a subclass knows which expressions to evaluate; ViewDataBinding drives it
 * through hooks such as executeBindings.
 */
public abstract class RecordAndTranslatingBinding extends ViewDataBinding {
    /**
     * The constructor does not set this, so it stays null until something stores one; binding code
     * has to treat null as no view model yet.
     */
    protected RecordAndTranslatingViewModel viewModel;
    /**
     * Also left null by the constructor; it is set only from outside through the setter contract
     * below.
     */
    protected SceneLanguageDialog dialog;
    public final TextView btnSave;
    public final ConstraintLayout contentLayout;
    public final LinearLayout layoutScene;
    public final Button btnJoinVip;
    public final TouchView touchView;
    public final TextView tvDuration;
    public final FingerPointEditText etRecognizeResult;
    public final ImageView ivNoVip;
    public final ImageView ivOpen;
    public final ImageView ivVoice;
    public final LinearLayout layoutNoVipTip;
    public final RelativeLayout layoutControls;
    public final ConstraintLayout layoutBottom;
    public final LinearLayout layoutGuide;
    public final RelativeLayout layoutRecord;
    public final RelativeLayout layoutTop;
    public final LottieAnimationView animationView;
    public final TextView tvFreeTime;
    public final TextView btnAddTag;
    public final TextView tvWordCount;
    public final RelativeLayout rootLayout;
    public final ScrollView scrollView;
    /**
     * A nested binding for an included layout rather than a plain View, so that layout's own views
     * are reached through this object.
     */
    public final DialogRecordBinding titleLayout;
    public final TextView hintText;
    public final TextView tvTextHint;
    public final TextView tvTime;
    public final TextView tvLanguage;
    public final ImageView ivAnimGuideSceneSelect;
    public final TextView statusText;
    public final LinearLayout layoutFloatHint;
    public final VoiceLineWaveView volumeView;

    /**
     * Arguments are matched by position. titleText, translateLayout, loadingView, closeIcon and
     * closeLayout are accepted but not stored. Removing or reordering any
     * parameter shifts every later argument in the subclass call.
     */
    protected RecordAndTranslatingBinding(Object _bindingComponent,
                                          View _root,
                                          int _localFieldCount,
                                          TextView btnSave,
                                          ConstraintLayout contentLayout,
                                          LinearLayout layoutScene,
                                          Button btnJoinVip,
                                          TouchView touchView,
                                          TextView tvDuration,
                                          ImageView ivAnimGuideSceneSelect,
                                          FingerPointEditText etRecognizeResult,
                                          ImageView ivNoVip,
                                          ImageView ivOpen,
                                          ImageView ivVoice,
                                          TextView titleText,
                                          LinearLayout layoutNoVipTip,
                                          RelativeLayout layoutControls,
                                          ConstraintLayout layoutBottom,
                                          LinearLayout translateLayout,
                                          LinearLayout layoutGuide,
                                          RelativeLayout layoutRecord,
                                          RelativeLayout layoutTop,
                                          LottieAnimationView animationView,
                                          LottieAnimationView loadingView,
                                          TextView tvFreeTime,
                                          TextView btnAddTag,
                                          TextView tvWordCount,
                                          ImageView closeIcon,
                                          RelativeLayout closeLayout,
                                          RelativeLayout rootLayout,
                                          ScrollView scrollView,
                                          DialogRecordBinding titleLayout,
                                          TextView hintText,
                                          TextView statusText,
                                          TextView tvTextHint,
                                          TextView tvTime,
                                          TextView tvLanguage,
                                          LinearLayout layoutFloatHint,
                                          VoiceLineWaveView volumeView) {
        // Java requires this call first. ViewDataBinding uses _localFieldCount to size its table
        // of observed fields, so it must cover every field id a subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.contentLayout = contentLayout;
        this.layoutScene = layoutScene;
        this.btnJoinVip = btnJoinVip;
        this.touchView = touchView;
        this.tvDuration = tvDuration;
        this.etRecognizeResult = etRecognizeResult;
        this.ivNoVip = ivNoVip;
        this.ivOpen = ivOpen;
        this.ivVoice = ivVoice;
        this.layoutNoVipTip = layoutNoVipTip;
        this.layoutControls = layoutControls;
        this.layoutBottom = layoutBottom;
        this.layoutGuide = layoutGuide;
        this.layoutRecord = layoutRecord;
        this.layoutTop = layoutTop;
        this.animationView = animationView;
        this.tvFreeTime = tvFreeTime;
        this.btnAddTag = btnAddTag;
        this.tvWordCount = tvWordCount;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.titleLayout = titleLayout;
        this.hintText = hintText;
        this.tvTextHint = tvTextHint;
        this.tvTime = tvTime;
        this.tvLanguage = tvLanguage;
        // The parameter for this field comes seventh, right after tvDuration. Callers must match
        // the parameter order, not the order in which the fields are assigned.
        this.ivAnimGuideSceneSelect = ivAnimGuideSceneSelect;
        this.statusText = statusText;
        this.layoutFloatHint = layoutFloatHint;
        this.volumeView = volumeView;
    }

    /**
     * Implementations receive the dialog whose values the layout shows; this class itself does
     * nothing with it.
     */
    public abstract void setDialog(SceneLanguageDialog dialog);

    /**
     * Implementations receive the view model that drives the screen's bound values.
     */
    public abstract void setViewModel(RecordAndTranslatingViewModel viewModel);
}
