/*
 * Turns an inflated text-to-speech layout into one object whose typed final fields reach each view
 * without repeated findViewById calls. Both inflate overloads end in bind. bind walks the ids
 * inside the labelled missingId block and returns a new binding only when every lookup succeeds; a
 * null lookup jumps past the block to the error. The two included layouts are wrapped by their own
 * binding's bind before being stored, so callers reach their children through those nested
 * bindings. The object keeps no state beyond these references, and inflate or bind must create it
 * before any field is used.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.edittext.SelectionEditText;

/**
 * Binding for activity_text_to_voice (the text-to-speech screen). bind checks 32 ids in a fixed order and fails on the first one that
 * is missing. The edit_menu and title_bar views get their own nested binding classes.
 */
public final class ActivityTextToVoiceBinding {
  /**
   * The layout's root, returned by getRoot. bind fills it with the same view it searched, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The background-music entry (a text button).
   */
  @NonNull
  public final AppCompatTextView btnBackgroundMusic;

  @NonNull
  public final LinearLayout btnFinishAudition;

  @NonNull
  public final LinearLayout btnSpeaker;

  @NonNull
  public final RelativeLayout btnSaveAudio;

  @NonNull
  public final LinearLayout btnTextMaterial;

  @NonNull
  public final LinearLayout btnTryListen;

  @NonNull
  public final LinearLayout btnVoiceSet;

  /**
   * Typed as plain View, so bind accepts any widget class under bubble_tip_close.
   */
  @NonNull
  public final View bubbleTipClose;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final SelectionEditText editText;

  @NonNull
  public final FrameLayout editMenuMask;

  /**
   * Holds the PanelLayoutBinding that bind built from the view under edit_menu, not that view
   * itself.
   */
  @NonNull
  public final PanelLayoutBinding editMenu;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutEditMenu;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Looked up under R.id.seekBar, the one camel-case id in this layout.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Holds the DialogRecordBinding that bind built from the view under title_bar, not that view
   * itself.
   */
  @NonNull
  public final DialogRecordBinding titleBar;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView tvBackgroundMusic;

  @NonNull
  public final TextView tvBubbleTip;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvMaterialName;

  @NonNull
  public final TextView tvPlayState;

  @NonNull
  public final TextView tvSpeakerName;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final TextView tvWordLimit;

  /**
   * Private, so instances come only from bind. It receives the views in bind's lookup order, with
   * the root passed twice, as rootView and as root.
   */
  private ActivityTextToVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnBackgroundMusic, @NonNull LinearLayout btnFinishAudition,
      @NonNull LinearLayout upperSection, @NonNull LinearLayout btnSpeaker,
      @NonNull RelativeLayout btnSaveAudio, @NonNull LinearLayout btnTextMaterial,
      @NonNull LinearLayout btnTryListen, @NonNull LinearLayout btnVoiceSet, @NonNull View bubbleTipClose,
      @NonNull RelativeLayout editContainer, @NonNull SelectionEditText editText,
      @NonNull FrameLayout editMenuMask, @NonNull PanelLayoutBinding editMenu,
      @NonNull ImageView imgPause, @NonNull ImageView ivVipTag,
      @NonNull RelativeLayout layoutBottom, @NonNull RelativeLayout layoutEditMenu,
      @NonNull LinearLayout lowerSection, @NonNull LinearLayout rightPanel,
      @NonNull RelativeLayout root, @NonNull SeekBar seekBar,
      @NonNull LinearLayout summaryPanel, @NonNull DialogRecordBinding titleBar,
      @NonNull View spacer, @NonNull TextView tvBackgroundMusic, @NonNull TextView tvBubbleTip,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvMaterialName, @NonNull TextView tvPlayState,
      @NonNull TextView tvSpeakerName, @NonNull TextView tvTotalTime, @NonNull TextView tvWordCount,
      @NonNull TextView tvWordLimit) {
    this.rootView = rootView;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnFinishAudition = btnFinishAudition;
    this.btnSpeaker = btnSpeaker;
    this.btnSaveAudio = btnSaveAudio;
    this.btnTextMaterial = btnTextMaterial;
    this.btnTryListen = btnTryListen;
    this.btnVoiceSet = btnVoiceSet;
    this.bubbleTipClose = bubbleTipClose;
    this.editContainer = editContainer;
    this.editText = editText;
    this.editMenuMask = editMenuMask;
    this.editMenu = editMenu;
    this.imgPause = imgPause;
    this.ivVipTag = ivVipTag;
    this.layoutBottom = layoutBottom;
    this.layoutEditMenu = layoutEditMenu;
    this.rightPanel = rightPanel;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.spacer = spacer;
    this.tvBackgroundMusic = tvBackgroundMusic;
    this.tvBubbleTip = tvBubbleTip;
    this.tvCurrentTime = tvCurrentTime;
    this.tvMaterialName = tvMaterialName;
    this.tvPlayState = tvPlayState;
    this.tvSpeakerName = tvSpeakerName;
    this.tvTotalTime = tvTotalTime;
    this.tvWordCount = tvWordCount;
    this.tvWordLimit = tvWordLimit;
  }

  /**
   * Returns the same RelativeLayout that bind searched, which is the view to put on screen, for
   * example with setContentView.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root's layout params are
   * not resolved against any container and nothing is attached.
   */
  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. That way root is the
    // layout's own root view rather than the parent, and bind needs that root to search and cast.
    View root = inflater.inflate(R.layout.activity_text_to_voice, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly. The view is added before bind runs, so it stays in parent even if bind then
      // throws for a missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated activity_text_to_voice root, whose top view must be a
   * RelativeLayout. It throws on the first missing id, so it never returns a partly filled
   * binding.
   */
  @NonNull
  public static ActivityTextToVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    // The labelled block acts as an early exit. Each break jumps to the code after the block with
    // id still holding the failed lookup, while the success path returns from inside the block.
    missingId: {
      // The view under btn_background_music must be an AppCompatTextView, or this assignment throws
      // ClassCastException instead of the missing-view error.
      id = R.id.btn_background_music;
      AppCompatTextView btnBackgroundMusic = rootView.findViewById(id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.btn_finish_audition;
      // findViewById infers its return type from the variable, so every lookup here also enforces
      // that view's class. A mismatch throws ClassCastException, not the missing-view error.
      LinearLayout btnFinishAudition = rootView.findViewById(id);
      if (btnFinishAudition == null) {
        break missingId;
      }

      id = R.id.upper_section;
      LinearLayout upperSection = rootView.findViewById(id);
      if (upperSection == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      LinearLayout btnSpeaker = rootView.findViewById(id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btn_save_audio;
      RelativeLayout btnSaveAudio = rootView.findViewById(id);
      if (btnSaveAudio == null) {
        break missingId;
      }

      id = R.id.btn_text_material;
      LinearLayout btnTextMaterial = rootView.findViewById(id);
      if (btnTextMaterial == null) {
        break missingId;
      }

      id = R.id.btn_try_listen;
      LinearLayout btnTryListen = rootView.findViewById(id);
      if (btnTryListen == null) {
        break missingId;
      }

      id = R.id.btn_voice_set;
      LinearLayout btnVoiceSet = rootView.findViewById(id);
      if (btnVoiceSet == null) {
        break missingId;
      }

      id = R.id.bubble_tip_close;
      View bubbleTipClose = rootView.findViewById(id);
      if (bubbleTipClose == null) {
        break missingId;
      }

      id = R.id.edit_container;
      RelativeLayout editContainer = rootView.findViewById(id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The view under edit_text must be a SelectionEditText; a plain EditText would fail the
      // assignment cast.
      SelectionEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_menu_mask;
      FrameLayout editMenuMask = rootView.findViewById(id);
      if (editMenuMask == null) {
        break missingId;
      }

      id = R.id.edit_menu;
      // Only null is checked here. PanelLayoutBinding.bind then works inside the included view,
      // and anything it throws passes out of this bind unchanged.
      View editMenu = rootView.findViewById(id);
      if (editMenu == null) {
        break missingId;
      }
      PanelLayoutBinding editMenuBinding = PanelLayoutBinding.bind(editMenu);

      id = R.id.img_pause;
      ImageView imgPause = rootView.findViewById(id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      ImageView ivVipTag = rootView.findViewById(id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_edit_menu;
      RelativeLayout layoutEditMenu = rootView.findViewById(id);
      if (layoutEditMenu == null) {
        break missingId;
      }

      id = R.id.lower_section;
      LinearLayout lowerSection = rootView.findViewById(id);
      if (lowerSection == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = rootView.findViewById(id);
      if (rightPanel == null) {
        break missingId;
      }

      // The root is cast, not looked up. If rootView is not a RelativeLayout, this throws
      // ClassCastException after the first 19 lookups have already passed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.summary_panel;
      LinearLayout summaryPanel = rootView.findViewById(id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Like edit_menu, the view under title_bar is kept only through the nested binding that
      // DialogRecordBinding.bind builds from it on the next line.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      DialogRecordBinding titleBarBinding = DialogRecordBinding.bind(titleBar);

      id = R.id.spacer;
      // Typed as plain View, so any widget class under spacer passes.
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_background_music;
      TextView tvBackgroundMusic = rootView.findViewById(id);
      if (tvBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.tv_bubble_tip;
      TextView tvBubbleTip = rootView.findViewById(id);
      if (tvBubbleTip == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_material_name;
      TextView tvMaterialName = rootView.findViewById(id);
      if (tvMaterialName == null) {
        break missingId;
      }

      id = R.id.tv_play_state;
      TextView tvPlayState = rootView.findViewById(id);
      if (tvPlayState == null) {
        break missingId;
      }

      id = R.id.tv_speaker_name;
      TextView tvSpeakerName = rootView.findViewById(id);
      if (tvSpeakerName == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.tv_word_limit;
      TextView tvWordLimit = rootView.findViewById(id);
      if (tvWordLimit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the private
      // constructor's parameter list exactly: many neighbours share a type, such as the
      // LinearLayouts and TextViews, so a swap would still compile but store the wrong view.
      return new ActivityTextToVoiceBinding(root, btnBackgroundMusic, btnFinishAudition, upperSection,
          btnSpeaker, btnSaveAudio, btnTextMaterial, btnTryListen, btnVoiceSet, bubbleTipClose, editContainer,
          editText, editMenuMask, editMenuBinding, imgPause, ivVipTag, layoutBottom,
          layoutEditMenu, lowerSection, rightPanel, root, seekBar, summaryPanel,
          titleBarBinding, spacer, tvBackgroundMusic, tvBubbleTip, tvCurrentTime, tvMaterialName, tvPlayState,
          tvSpeakerName, tvTotalTime, tvWordCount, tvWordLimit);
    }
    // Turns the failed id into its full resource name, for example
    // com.pelmezo.recording2text:id/seekBar, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failed id is reported, so fixing one missing view can expose the next one on
    // the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
