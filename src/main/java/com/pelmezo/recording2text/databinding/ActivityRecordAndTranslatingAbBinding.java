package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.module.main.dialog.SceneLanguageDialog2;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.view.TouchView;
import com.pelmezo.recording2text.view.finger.FingerPointEditText;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

/**
 * Data-binding base for the record-and-translating screen of the A/B test (layout
 * activity_record_and_translating_ab). RecordAndTranslatingBindingImpl implements the two variable
 * setters.
 */
public abstract class ActivityRecordAndTranslatingAbBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ConstraintLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutLanguageSelect;

  @NonNull
  public final Button btnJoinVip;

  @NonNull
  public final TouchView touchRecord;

  @NonNull
  public final TextView btnAddTag;

  @NonNull
  public final ImageView ivAnimGuideSceneSelect;

  @NonNull
  public final FingerPointEditText etRecognizeResult;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivLanguageArrow;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutRecord;

  @NonNull
  public final ConstraintLayout layoutNoVipTip;

  @NonNull
  public final LinearLayout layoutStartGuide;

  @NonNull
  public final LinearLayout layoutRecordGuide;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LottieAnimationView viewGuideAnim;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvRecordLimit;

  @NonNull
  public final TextView tvFreeTime;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView scrollRecognizeResult;

  @NonNull
  public final DialogRecordBinding titleLayout;

  @NonNull
  public final TextView tvTopHint;

  @NonNull
  public final TextView tvFloatHint;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final LinearLayout layoutFloatHint;

  @NonNull
  public final VoiceLineWaveView volumeView;

  /**
   * Both variables stay null until their setters run, and the setters accept null.
   */
  @Bindable
  protected SceneLanguageDialog2 mLanguageDialog;

  @Bindable
  protected RecordAndTranslatingViewModel mViewModel;

  /**
   * Arguments are positional and many share a type. Swapping two TextView or ImageView arguments
   * still compiles but binds the wrong views. tvTitle, loadingView, ivClose and layoutClose are
   * accepted but not stored.
   */
  protected ActivityRecordAndTranslatingAbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, ConstraintLayout layoutBottomBar, LinearLayout layoutLanguageSelect, Button btnJoinVip, TouchView touchRecord, TextView btnAddTag, ImageView ivAnimGuideSceneSelect, FingerPointEditText etRecognizeResult, ImageView ivRight, ImageView ivLanguageArrow, ImageView ivFullScreen, TextView tvTitle, LinearLayout layoutContent, RelativeLayout layoutRecord, ConstraintLayout layoutNoVipTip, LinearLayout layoutStartGuide, LinearLayout layoutRecordGuide, RelativeLayout layoutBottom, RelativeLayout layoutTop, LottieAnimationView viewGuideAnim, LottieAnimationView loadingView, TextView tvStatus, TextView tvRecordLimit, TextView tvFreeTime, ImageView ivClose, RelativeLayout layoutClose, RelativeLayout rootLayout, ScrollView scrollRecognizeResult, DialogRecordBinding titleLayout, TextView tvTopHint, TextView tvFloatHint, TextView tvWordCount, TextView tvRecordTime, TextView tvLanguage, LinearLayout layoutFloatHint, VoiceLineWaveView volumeView) {
    // ViewDataBinding uses _localFieldCount to size its table of observed local fields. It must
    // match the number of observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutLanguageSelect = layoutLanguageSelect;
    this.btnJoinVip = btnJoinVip;
    this.touchRecord = touchRecord;
    this.btnAddTag = btnAddTag;
    this.ivAnimGuideSceneSelect = ivAnimGuideSceneSelect;
    this.etRecognizeResult = etRecognizeResult;
    this.ivRight = ivRight;
    this.ivLanguageArrow = ivLanguageArrow;
    this.ivFullScreen = ivFullScreen;
    this.layoutContent = layoutContent;
    this.layoutRecord = layoutRecord;
    this.layoutNoVipTip = layoutNoVipTip;
    this.layoutStartGuide = layoutStartGuide;
    this.layoutRecordGuide = layoutRecordGuide;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.viewGuideAnim = viewGuideAnim;
    this.tvStatus = tvStatus;
    this.tvRecordLimit = tvRecordLimit;
    this.tvFreeTime = tvFreeTime;
    this.rootLayout = rootLayout;
    this.scrollRecognizeResult = scrollRecognizeResult;
    this.titleLayout = titleLayout;
    this.tvTopHint = tvTopHint;
    this.tvFloatHint = tvFloatHint;
    this.tvWordCount = tvWordCount;
    this.tvRecordTime = tvRecordTime;
    this.tvLanguage = tvLanguage;
    this.layoutFloatHint = layoutFloatHint;
    this.volumeView = volumeView;
  }

  @Nullable
  public SceneLanguageDialog2 getLanguageDialog() {
    return mLanguageDialog;
  }

  @Nullable
  public RecordAndTranslatingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass. Passing null is allowed.
   */
  public abstract void setLanguageDialog(@Nullable SceneLanguageDialog2 languageDialog);

  public abstract void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel);
}
