/*
 * Holds direct references to the views of the control_panel2 layout so callers can reach them
 * without their own findViewById calls. Instances come only from the static factories. inflate
 * creates the view tree and hands its root to bind. bind looks up every required id under that
 * root and throws at the first one that is absent; otherwise it passes all found views to the
 * private constructor, which keeps some of them as public final fields along with the root.
 * Nothing here changes after construction, so one instance stays tied to one inflated tree.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

public final class ControlPanelBinding2 {
  /**
   * Root of the bound tree. bind casts the view it is given to this type, so the layout's
   * top-level element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewFive;

  @NonNull
  public final ImageView imgBackgroundIncreaseTime;

  @NonNull
  public final ImageView imgBackgroundReduceTime;

  @NonNull
  public final ImageView imgTextPlayDelayIncrease;

  @NonNull
  public final ImageView imgTextPlayDelayReduce;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final AppCompatSeekBar seekBarOne;

  @NonNull
  public final AppCompatSeekBar seekBarTwo;

  @NonNull
  public final AppCompatSeekBar seekBarThree;

  @NonNull
  public final AppCompatSeekBar seekBarFour;

  /**
   * Filled from the view with id overlay, not from an id named like this field.
   */
  @NonNull
  public final View viewSix;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView elapsedText;

  /**
   * Filled from the view with id titleStartText, which bind holds as textEight.
   */
  @NonNull
  public final TextView tvBackgroundDurationValue;

  /**
   * Filled from the view with id titleEndText, which bind holds as textNine.
   */
  @NonNull
  public final TextView tvBackgroundDelayValue;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView pitchText;

  @NonNull
  public final TextView speedText;

  /**
   * Receives every view bind found, in lookup order, but stores only some of them. The text views
   * are kept under role names: for example, textTwo becomes hintText, textFive becomes labelText
   * and textSixteen becomes speedText. textOne, textFour and the other parameters with no
   * assignment below are only checked for presence by bind.
   */
  private ControlPanelBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View viewOne, @NonNull View viewTwo, @NonNull View viewThree,
      @NonNull View viewFour, @NonNull View viewFive, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineTwo, @NonNull Guideline guidelineThree,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix,
      @NonNull ImageView imageSeven, @NonNull ImageView imageEight,
      @NonNull AppCompatSeekBar seekBarOne, @NonNull AppCompatSeekBar seekBarTwo,
      @NonNull AppCompatSeekBar seekBarThree, @NonNull AppCompatSeekBar seekBarFour,
      @NonNull Guideline guidelineFour, @NonNull View viewSix, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen,
      @NonNull TextView textEleven, @NonNull TextView textTwelve, @NonNull TextView textThirteen,
      @NonNull TextView textFourteen, @NonNull TextView textFifteen,
      @NonNull TextView textSixteen, @NonNull TextView textSeventeen) {
    this.rootView = rootView;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.imgBackgroundIncreaseTime = imageOne;
    this.imgBackgroundReduceTime = imageTwo;
    this.imgTextPlayDelayIncrease = imageThree;
    this.imgTextPlayDelayReduce = imageFour;
    this.prevIcon = imageFive;
    this.nextIcon = imageSix;
    this.volumeIcon = imageSeven;
    this.stopIcon = imageEight;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.seekBarThree = seekBarThree;
    this.seekBarFour = seekBarFour;
    this.viewSix = viewSix;
    this.hintText = textTwo;
    this.statusText = textThree;
    this.labelText = textFive;
    this.elapsedText = textSeven;
    this.tvBackgroundDurationValue = textEight;
    this.tvBackgroundDelayValue = textNine;
    this.subtitleText = textTen;
    this.volumeText = textTwelve;
    this.pitchText = textFourteen;
    this.speedText = textSixteen;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the tree's root exactly as bind received it; the binding keeps no other container.
    return rootView;
  }

  @NonNull
  public static ControlPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // turned into LayoutParams until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches afterwards. This way the root still gets
    // LayoutParams from parent, and bind receives the inflated root itself. Inflating with attach
    // set to true would instead return the parent.
    View root = inflater.inflate(R.layout.control_panel2, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when every listed id is found under rootView. The first absent one ends the
   * search, so the error names one id even if several are missing. rootView must itself be the
   * ConstraintLayout root, because it is cast rather than searched for.
   */
  @NonNull
  public static ControlPanelBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block acts as a forward jump. Any break missingId skips the constructor call and
    // falls through to the throw below, with id still holding the id of the failed lookup.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.viewOne;
      View viewOne = rootView.findViewById(id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.viewTwo;
      View viewTwo = rootView.findViewById(id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.viewThree;
      View viewThree = rootView.findViewById(id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.viewFour;
      View viewFour = rootView.findViewById(id);
      if (viewFour == null) {
        break missingId;
      }

      id = R.id.viewFive;
      View viewFive = rootView.findViewById(id);
      if (viewFive == null) {
        break missingId;
      }

      // The barrier and the guidelines are required here even though the binding keeps no field
      // for them; removing one from the layout still makes bind throw.
      id = R.id.controlColumnGuideline;
      Guideline guidelineOne = rootView.findViewById(id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      Guideline guidelineTwo = rootView.findViewById(id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.iconStart;
      Guideline guidelineThree = rootView.findViewById(id);
      if (guidelineThree == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageFive;
      ImageView imageFive = rootView.findViewById(id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.imageSix;
      ImageView imageSix = rootView.findViewById(id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.imageSeven;
      ImageView imageSeven = rootView.findViewById(id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.imageEight;
      ImageView imageEight = rootView.findViewById(id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.seekBarOne;
      AppCompatSeekBar seekBarOne = rootView.findViewById(id);
      if (seekBarOne == null) {
        break missingId;
      }

      id = R.id.seekBarTwo;
      AppCompatSeekBar seekBarTwo = rootView.findViewById(id);
      if (seekBarTwo == null) {
        break missingId;
      }

      id = R.id.seekBarThree;
      AppCompatSeekBar seekBarThree = rootView.findViewById(id);
      if (seekBarThree == null) {
        break missingId;
      }

      id = R.id.seekBarFour;
      AppCompatSeekBar seekBarFour = rootView.findViewById(id);
      if (seekBarFour == null) {
        break missingId;
      }

      id = R.id.guidelineFour;
      Guideline guidelineFour = rootView.findViewById(id);
      if (guidelineFour == null) {
        break missingId;
      }

      // viewSix is taken from the overlay id, so a layout rename must be matched here rather than
      // in the field name.
      id = R.id.overlay;
      View viewSix = rootView.findViewById(id);
      if (viewSix == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.textSix;
      TextView textSix = rootView.findViewById(id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textSeven;
      TextView textSeven = rootView.findViewById(id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.titleStartText;
      TextView textEight = rootView.findViewById(id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.titleEndText;
      TextView textNine = rootView.findViewById(id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.textTen;
      TextView textTen = rootView.findViewById(id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.textEleven;
      TextView textEleven = rootView.findViewById(id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.textTwelve;
      TextView textTwelve = rootView.findViewById(id);
      if (textTwelve == null) {
        break missingId;
      }

      id = R.id.textThirteen;
      TextView textThirteen = rootView.findViewById(id);
      if (textThirteen == null) {
        break missingId;
      }

      id = R.id.textFourteen;
      TextView textFourteen = rootView.findViewById(id);
      if (textFourteen == null) {
        break missingId;
      }

      id = R.id.textFifteen;
      TextView textFifteen = rootView.findViewById(id);
      if (textFifteen == null) {
        break missingId;
      }

      id = R.id.textSixteen;
      TextView textSixteen = rootView.findViewById(id);
      if (textSixteen == null) {
        break missingId;
      }

      // Last required view. Its id titleText10 is looked up as textSeventeen, which the
      // constructor receives but does not store.
      id = R.id.titleText10;
      TextView textSeventeen = rootView.findViewById(id);
      if (textSeventeen == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ControlPanelBinding2((ConstraintLayout) rootView, barrier, viewOne, viewTwo,
          viewThree, viewFour, viewFive, guidelineOne, guidelineTwo, guidelineThree, imageOne,
          imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, seekBarOne,
          seekBarTwo, seekBarThree, seekBarFour, guidelineFour, viewSix, textOne, textTwo,
          textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen,
          textEleven, textTwelve, textThirteen, textFourteen, textFifteen, textSixteen,
          textSeventeen);
    }
    // id is the last id assigned before the break, so this resolves the failing view. For example,
    // a layout without titleEndText produces a message ending in that view's full package:id/name
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException rather than a null return, so
    // callers of inflate and bind never get a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
