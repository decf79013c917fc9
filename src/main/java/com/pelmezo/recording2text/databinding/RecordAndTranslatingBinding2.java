/*
 * Declares, as final public fields, the views of one screen that outside code reads directly,
 * along with two bindable variables for a dialog and a view model. A subclass passes in views it
 * has already resolved through the protected constructor. That constructor forwards the binding
 * component, the root and the count of observable fields to ViewDataBinding, then stores the
 * views. Nothing in this class looks up views or assigns the two variables.
 */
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
import com.pelmezo.recording2text.module.main.dialog.SceneLanguageDialog;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.view.TouchView;
import com.pelmezo.recording2text.view.finger.FingerPointEditText;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

/**
 * Data-binding base of the A/B record-and-translating screen (layout activity_record_and_translating_ab),
 * named by the views RecordAndTranslatingActivityAB reads. A concrete subclass implements the two
 * variable setters.
 */
public abstract class RecordAndTranslatingBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ConstraintLayout layoutContent;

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
  public final ImageView iconImage;

  @NonNull
  public final ImageView ivLanguageArrow;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final RelativeLayout layoutStartGuide;

  @NonNull
  public final ConstraintLayout layoutNoVipTip;

  @NonNull
  public final LinearLayout layoutRecordGuide;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout waveLayout;

  /**
   * viewGuideAnim is a LottieAnimationView, so callers control its playback through that library's
   * methods.
   */
  @NonNull
  public final LottieAnimationView viewGuideAnim;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ScrollView scrollRecognizeResult;

  /**
   * titleLayout is a binding of its own, not a View, and its views are reached through it.
   */
  @NonNull
  public final DialogRecordBinding titleLayout;

  @NonNull
  public final TextView tvTopHint;

  @NonNull
  public final TextView tvFloatHint;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final LinearLayout layoutFloatHint;

  @NonNull
  public final VoiceLineWaveView volumeView;

  @Bindable
  protected SceneLanguageDialog mDialog;

  @Bindable
  protected RecordAndTranslatingViewModel mViewModel;

  /**
   * Arguments are positional, and many neighbours share a type, such as the runs of TextViews and
   * RelativeLayouts, so a swapped argument still compiles but puts a view in the wrong field.
   */
  protected RecordAndTranslatingBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, ConstraintLayout layoutContent,
      LinearLayout layoutLanguageSelect, Button btnJoinVip, TouchView touchRecord, TextView btnAddTag,
      ImageView ivAnimGuideSceneSelect, FingerPointEditText etRecognizeResult, ImageView iconImage,
      ImageView ivLanguageArrow, ImageView ivFullScreen, TextView titleText2, LinearLayout leftLayout,
      RelativeLayout layoutStartGuide, ConstraintLayout layoutNoVipTip, LinearLayout centerLayout,
      LinearLayout layoutRecordGuide, RelativeLayout topLayout, RelativeLayout waveLayout,
      LottieAnimationView viewGuideAnim, LottieAnimationView successAnimation,
      TextView timeText, TextView statusText, TextView countText, ImageView iconImage2,
      RelativeLayout titleBarLayout, RelativeLayout footerLayout, ScrollView scrollRecognizeResult,
      DialogRecordBinding titleLayout, TextView tvTopHint, TextView tvFloatHint,
      TextView tipText, TextView tvRecordTime, TextView tvLanguage, LinearLayout layoutFloatHint,
      VoiceLineWaveView volumeView) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track, and this
    // setup finishes before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is final and set once here, so its reference stays the same for the life of
    // the binding.
    this.btnSave = btnSave;
    this.layoutContent = layoutContent;
    this.layoutLanguageSelect = layoutLanguageSelect;
    this.btnJoinVip = btnJoinVip;
    this.touchRecord = touchRecord;
    this.btnAddTag = btnAddTag;
    this.ivAnimGuideSceneSelect = ivAnimGuideSceneSelect;
    this.etRecognizeResult = etRecognizeResult;
    this.iconImage = iconImage;
    this.ivLanguageArrow = ivLanguageArrow;
    this.ivFullScreen = ivFullScreen;
    this.leftLayout = leftLayout;
    this.layoutStartGuide = layoutStartGuide;
    this.layoutNoVipTip = layoutNoVipTip;
    this.layoutRecordGuide = layoutRecordGuide;
    this.topLayout = topLayout;
    this.waveLayout = waveLayout;
    this.viewGuideAnim = viewGuideAnim;
    this.timeText = timeText;
    this.statusText = statusText;
    this.countText = countText;
    this.footerLayout = footerLayout;
    this.scrollRecognizeResult = scrollRecognizeResult;
    this.titleLayout = titleLayout;
    this.tvTopHint = tvTopHint;
    this.tvFloatHint = tvFloatHint;
    this.tipText = tipText;
    this.tvRecordTime = tvRecordTime;
    this.tvLanguage = tvLanguage;
    this.layoutFloatHint = layoutFloatHint;
    this.volumeView = volumeView;
  }

  /**
   * The annotation allows null here, and the subclass defines what setting the dialog does.
   */
  public abstract void setDialog(@Nullable SceneLanguageDialog dialog);

  public abstract void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel);
}
