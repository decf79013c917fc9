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
 * Binding for record_detail. bind checks 32 ids in a fixed order and fails on the first one that
 * is missing. The player_controls and control_bar views get their own nested binding classes.
 */
public final class RecordDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the detail_title id, not from an id named title_text.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final RelativeLayout panelOne;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout panelTwo;

  @NonNull
  public final SelectionEditText inputText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final PanelLayoutBinding playerControls;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final RelativeLayout panelFour;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final DialogRecordBinding controlBar;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  /**
   * The argument order in bind must match this parameter list exactly. Many adjacent parameters
   * share a type (LinearLayout, RelativeLayout, TextView), so a swapped pair still compiles and
   * silently binds the wrong view.
   */
  private RecordDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout upperSection, @NonNull LinearLayout sectionTwo,
      @NonNull RelativeLayout panelOne, @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive, @NonNull View divider,
      @NonNull RelativeLayout panelTwo, @NonNull SelectionEditText inputText,
      @NonNull FrameLayout frameContainer, @NonNull PanelLayoutBinding playerControls,
      @NonNull ImageView playIcon, @NonNull ImageView stopIcon,
      @NonNull RelativeLayout panelThree, @NonNull RelativeLayout panelFour,
      @NonNull LinearLayout lowerSection, @NonNull LinearLayout sectionSix,
      @NonNull RelativeLayout root, @NonNull SeekBar seekBar,
      @NonNull LinearLayout summaryPanel, @NonNull DialogRecordBinding controlBar,
      @NonNull View spacer, @NonNull TextView timeText, @NonNull TextView durationText,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.panelOne = panelOne;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.divider = divider;
    this.panelTwo = panelTwo;
    this.inputText = inputText;
    this.frameContainer = frameContainer;
    this.playerControls = playerControls;
    this.playIcon = playIcon;
    this.stopIcon = stopIcon;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.sectionSix = sectionSix;
    this.seekBar = seekBar;
    this.controlBar = controlBar;
    this.spacer = spacer;
    this.timeText = timeText;
    this.durationText = durationText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, if given, only supplies layout params so the root gets the
    // right LayoutParams type.
    View root = inflater.inflate(R.layout.record_detail, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    // Every failed lookup breaks here to the throw, with id still naming that view. The lookup
    // order decides which view is reported when several are absent, so reordering changes the
    // error message but not success.
    missingId: {
      // The view under detail_title must be an AppCompatTextView, or this assignment throws
      // ClassCastException instead of the missing-view error.
      id = R.id.detail_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.section_one;
      LinearLayout sectionOne = rootView.findViewById(id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.upper_section;
      LinearLayout upperSection = rootView.findViewById(id);
      if (upperSection == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = rootView.findViewById(id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.panel_one;
      RelativeLayout panelOne = rootView.findViewById(id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = rootView.findViewById(id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout sectionFour = rootView.findViewById(id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.section_five;
      LinearLayout sectionFive = rootView.findViewById(id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.panel_two;
      RelativeLayout panelTwo = rootView.findViewById(id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.input_text;
      // The view under input_text must be a SelectionEditText; a plain EditText would fail the
      // assignment cast.
      SelectionEditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.player_controls;
      View playerControls = rootView.findViewById(id);
      if (playerControls == null) {
        break missingId;
      }
      // This runs only after the lookup succeeds, so PanelLayoutBinding.bind never receives null.
      // Anything it throws ends bind before play_icon is checked.
      PanelLayoutBinding playerControlsBinding = PanelLayoutBinding.bind(playerControls);

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = rootView.findViewById(id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.panel_three;
      RelativeLayout panelThree = rootView.findViewById(id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.panel_four;
      RelativeLayout panelFour = rootView.findViewById(id);
      if (panelFour == null) {
        break missingId;
      }

      id = R.id.lower_section;
      LinearLayout lowerSection = rootView.findViewById(id);
      if (lowerSection == null) {
        break missingId;
      }

      id = R.id.section_six;
      LinearLayout sectionSix = rootView.findViewById(id);
      if (sectionSix == null) {
        break missingId;
      }

      // The root is used directly, not looked up by id; the cast requires a RelativeLayout root
      // and fails with ClassCastException otherwise.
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

      id = R.id.control_bar;
      View controlBar = rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }
      // As with the player controls, this is bound after a non-null lookup and before the
      // remaining ids are checked.
      DialogRecordBinding controlBarBinding = DialogRecordBinding.bind(controlBar);

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = rootView.findViewById(id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = rootView.findViewById(id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_seven;
      TextView labelSeven = rootView.findViewById(id);
      if (labelSeven == null) {
        break missingId;
      }

      // root fills both the rootView and the root parameters; every other argument follows the
      // constructor's order.
      return new RecordDetailBinding(root, titleText, sectionOne, upperSection,
          sectionTwo, panelOne, sectionThree, sectionFour, sectionFive, divider, panelTwo,
          inputText, frameContainer, playerControlsBinding, playIcon, stopIcon, panelThree,
          panelFour, lowerSection, sectionSix, root, seekBar, summaryPanel,
          controlBarBinding, spacer, timeText, durationText, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven);
    }
    // Turns the failed id into its full resource name, for example
    // com.pelmezo.recording2text:id/seekBar, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
