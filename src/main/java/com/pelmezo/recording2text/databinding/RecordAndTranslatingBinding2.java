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
 * Data-binding base for the record-and-translating screen. A concrete subclass implements the two
 * variable setters.
 */
public abstract class RecordAndTranslatingBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TouchView touchView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FingerPointEditText inputText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout waveLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * contentState is a binding of its own, not a View, and its views are reached through it.
   */
  @NonNull
  public final DialogRecordBinding contentState;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final VoiceLineWaveView waveView;

  /**
   * Both variables stay null until their setters run, and the setters accept null.
   */
  @Bindable
  protected SceneLanguageDialog mDialog;

  @Bindable
  protected RecordAndTranslatingViewModel mViewModel;

  /**
   * Arguments are positional and many share a type. Swapping two TextView or ImageView arguments
   * still compiles but binds the wrong views.
   */
  protected RecordAndTranslatingBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ConstraintLayout contentLayout,
      LinearLayout bottomLayout, Button confirmButton, TouchView touchView, TextView hintText,
      ImageView editIconImage, FingerPointEditText inputText, ImageView iconImage,
      ImageView micImage, ImageView closeImage, TextView titleText2, LinearLayout leftLayout,
      RelativeLayout middleLayout, ConstraintLayout rightLayout, LinearLayout centerLayout,
      LinearLayout bottomBar, RelativeLayout topLayout, RelativeLayout waveLayout,
      LottieAnimationView loadingAnimation, LottieAnimationView successAnimation,
      TextView timeText, TextView statusText, TextView countText, ImageView iconImage2,
      RelativeLayout titleLayout, RelativeLayout footerLayout, ScrollView scrollView,
      DialogRecordBinding contentState, TextView labelText, TextView subLabelText,
      TextView tipText, TextView summaryText, TextView errorText, LinearLayout actionLayout,
      VoiceLineWaveView waveView) {
    // ViewDataBinding uses _localFieldCount to size its table of observed local fields. It must
    // match the number of observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.confirmButton = confirmButton;
    this.touchView = touchView;
    this.hintText = hintText;
    this.inputText = inputText;
    this.iconImage = iconImage;
    this.micImage = micImage;
    this.closeImage = closeImage;
    this.leftLayout = leftLayout;
    this.middleLayout = middleLayout;
    this.rightLayout = rightLayout;
    this.bottomBar = bottomBar;
    this.topLayout = topLayout;
    this.waveLayout = waveLayout;
    this.loadingAnimation = loadingAnimation;
    this.timeText = timeText;
    this.statusText = statusText;
    this.countText = countText;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.contentState = contentState;
    this.labelText = labelText;
    this.tipText = tipText;
    this.summaryText = summaryText;
    this.errorText = errorText;
    this.actionLayout = actionLayout;
    this.waveView = waveView;
  }

  /**
   * Implemented by the subclass. Passing null is allowed.
   */
  public abstract void setDialog(@Nullable SceneLanguageDialog dialog);

  public abstract void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel);
}
