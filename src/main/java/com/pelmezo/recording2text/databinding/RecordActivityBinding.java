/*
 * Abstract data-binding base for the recording screen. Its constructor takes the binding
 * component, root and local field count plus the layout's views in a fixed order. It passes the
 * first three to ViewDataBinding and keeps most of the views as public final fields. Three
 * protected fields hold a PlayerModel, a WaveViewModel and an AudioReviewViewModel, which concrete
 * subclasses receive through the three abstract setters.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel;
import com.pelmezo.recording2text.module.record.activity.PlayerModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.module.record.view.RecorderMenuView;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

public abstract class RecordActivityBinding extends ViewDataBinding {
  public final View divider;

  public final LinearLayout controlBar;

  public final ImageView playButton;

  public final RelativeLayout waveContainer;

  public final ImageView closeIcon;

  public final CheckBox selectCheckBox;

  public final ImageView backIcon;

  public final View spacer;

  public final EditText nameInput;

  public final FrameLayout previewFrame;

  public final ImageView shareIcon;

  public final ImageView deleteIcon;

  public final ImageView editIcon;

  public final LottieAnimationView recordAnimation;

  public final RelativeLayout headerLayout;

  public final RelativeLayout footerLayout;

  public final LinearLayout buttonRow;

  public final RelativeLayout timeLayout;

  public final RelativeLayout progressLayout;

  public final LinearLayout menuLayout;

  public final LinearLayout bottomBar;

  public final LinearLayout sideBar;

  public final LinearLayout toolLayout;

  public final RelativeLayout effectLayout;

  public final RelativeLayout speedLayout;

  public final LinearLayout volumeLayout;

  public final LinearLayout exportLayout;

  public final ConstraintLayout mainLayout;

  public final LottieAnimationView loadingAnimation;

  public final LottieAnimationView successAnimation;

  /**
   * The four RecorderMenuView fields are separate constructor parameters of one type, so which
   * menu each field holds depends only on the position in which a subclass passes it.
   */
  public final RecorderMenuView menuView;

  public final RecorderMenuView trimMenu;

  public final RecorderMenuView effectMenu;

  public final RecorderMenuView shareMenu;

  public final ConstraintLayout bottomLayout;

  public final ScrollView scrollView;

  public final ScrollView detailScroll;

  public final SeekBar progressBar;

  /**
   * Nested binding for an included layout, passed in already built rather than as a raw view.
   */
  public final DialogRecordBinding playerBar;

  public final View separator;

  public final TextView durationText;

  public final TextView titleText;

  public final TextView timeText;

  public final TextView statusText;

  public final TextView hintText;

  public final EditText searchInput;

  public final TextView countText;

  public final View bottomDivider;

  public final VoiceLineWaveView waveView;

  /**
   * Protected so the implementing subclass can store and read the model it receives in
   * setRecordViewModel; nothing in this class assigns it.
   */
  protected PlayerModel recordViewModel;

  protected WaveViewModel waveViewModel;

  protected AudioReviewViewModel audioReviewViewModel;

  /**
   * Subclasses must pass the views in exactly this parameter order. Many neighbouring parameters
   * share a type, such as the runs of RelativeLayout, LinearLayout, LottieAnimationView and
   * TextView parameters. A swapped pair therefore still compiles and only shows up at run time as
   * a view stored in the wrong field.
   */
  protected RecordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout controlBar, ImageView playButton, RelativeLayout waveContainer,
      ImageView closeIcon, CheckBox selectCheckBox, ImageView backIcon, View spacer,
      EditText nameInput, FrameLayout previewFrame, ImageView shareIcon, ImageView extraIcon,
      ImageView deleteIcon, ImageView editIcon, LottieAnimationView recordAnimation,
      RelativeLayout headerLayout, RelativeLayout footerLayout, LinearLayout buttonRow,
      RelativeLayout timeLayout, LinearLayout extraRow, RelativeLayout progressLayout,
      LinearLayout menuLayout, LinearLayout bottomBar, LinearLayout sideBar,
      LinearLayout toolLayout, RelativeLayout effectLayout, RelativeLayout speedLayout,
      LinearLayout volumeLayout, LinearLayout exportLayout, RelativeLayout extraLayout,
      ConstraintLayout mainLayout, LottieAnimationView extraAnimation,
      LottieAnimationView loadingAnimation, LottieAnimationView successAnimation,
      RecorderMenuView menuView, RecorderMenuView trimMenu, RecorderMenuView effectMenu,
      RecorderMenuView shareMenu, ConstraintLayout bottomLayout, ScrollView scrollView,
      ScrollView detailScroll, SeekBar progressBar, DialogRecordBinding playerBar, View separator,
      TextView durationText, TextView titleText, TextView timeText, TextView statusText,
      TextView firstText, TextView hintText, EditText searchInput, TextView countText,
      View bottomDivider, VoiceLineWaveView waveView) {
    // super must run first; the three leading arguments go to ViewDataBinding unchanged, and the
    // views are only stored by the assignments that follow.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.controlBar = controlBar;
    this.playButton = playButton;
    this.waveContainer = waveContainer;
    this.closeIcon = closeIcon;
    this.selectCheckBox = selectCheckBox;
    this.backIcon = backIcon;
    this.spacer = spacer;
    this.nameInput = nameInput;
    this.previewFrame = previewFrame;
    this.shareIcon = shareIcon;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.recordAnimation = recordAnimation;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.buttonRow = buttonRow;
    this.timeLayout = timeLayout;
    this.progressLayout = progressLayout;
    this.menuLayout = menuLayout;
    this.bottomBar = bottomBar;
    this.sideBar = sideBar;
    this.toolLayout = toolLayout;
    this.effectLayout = effectLayout;
    this.speedLayout = speedLayout;
    this.volumeLayout = volumeLayout;
    this.exportLayout = exportLayout;
    this.mainLayout = mainLayout;
    this.loadingAnimation = loadingAnimation;
    this.successAnimation = successAnimation;
    this.menuView = menuView;
    this.trimMenu = trimMenu;
    this.effectMenu = effectMenu;
    this.shareMenu = shareMenu;
    this.bottomLayout = bottomLayout;
    this.scrollView = scrollView;
    this.detailScroll = detailScroll;
    this.progressBar = progressBar;
    this.playerBar = playerBar;
    this.separator = separator;
    this.durationText = durationText;
    this.titleText = titleText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.searchInput = searchInput;
    this.countText = countText;
    this.bottomDivider = bottomDivider;
    this.waveView = waveView;
  }

  /**
   * Each abstract setter is where a concrete subclass takes in one of the three models; this class
   * itself neither stores nor reads them.
   */
  public abstract void setRecordViewModel(PlayerModel recordViewModel);

  public abstract void setWaveViewModel(WaveViewModel waveViewModel);

  public abstract void setAudioReviewViewModel(AudioReviewViewModel audioReviewViewModel);
}
