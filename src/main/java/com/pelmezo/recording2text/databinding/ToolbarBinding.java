/*
 * Binds the toolbar layout, whose root is a LinearLayout. inflate creates the tree, and bind
 * resolves twenty-one required children by id, throwing a NullPointerException that names the
 * first one missing. The constructor maps several ids onto fields with different names, such as
 * actionButton to iconView and rowLayout to leftPanel, so a field name does not tell which id its
 * view came from. No single-argument inflate is offered, so callers always pass parent and
 * attachToParent.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Holds the view with id actionButton. The views with ids iconImage and iconImage2 have no
   * field.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * Holds the view with id actionButton2.
   */
  @NonNull
  public final ImageView menuButton;

  /**
   * Holds the view with id actionButton3.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Holds the view with id rowLayout; rightPanel holds rowLayout2.
   */
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Holds the view with id playerLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView infoText;

  /**
   * Holds the view with id infoText2. titleText, statusText and subtitleText follow with
   * infoText3, infoText4 and infoText5.
   */
  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view with id infoText7. infoText6 is skipped, and durationText and volumeText take
   * infoText8 and infoText9.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView volumeText;

  /**
   * Holds the view with id labelText5; speedText holds labelText6.
   */
  @NonNull
  public final TextView pitchText;

  @NonNull
  public final TextView speedText;

  /**
   * Argument order must match the call in bind exactly. With eleven TextView parameters in a row,
   * a shifted argument would still compile and attach, for example, infoText6 to timeText.
   */
  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull ImageView iconImage2, @NonNull ImageView actionButton,
      @NonNull ImageView actionButton2, @NonNull ImageView actionButton3,
      @NonNull LinearLayout rowLayout, @NonNull LinearLayout rowLayout2,
      @NonNull ConstraintLayout playerLayout, @NonNull SeekBar progressBar,
      @NonNull TextView infoText, @NonNull TextView infoText2, @NonNull TextView infoText3,
      @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6,
      @NonNull TextView infoText7, @NonNull TextView infoText8, @NonNull TextView infoText9,
      @NonNull TextView labelText5, @NonNull TextView labelText6) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = actionButton;
    this.menuButton = actionButton2;
    this.backButton = actionButton3;
    this.leftPanel = rowLayout;
    this.rightPanel = rowLayout2;
    this.contentLayout = playerLayout;
    this.progressBar = progressBar;
    this.infoText = infoText;
    this.captionText = infoText2;
    this.titleText = infoText3;
    this.statusText = infoText4;
    this.subtitleText = infoText5;
    this.timeText = infoText7;
    this.durationText = infoText8;
    this.volumeText = infoText9;
    this.pitchText = labelText5;
    this.speedText = labelText6;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches, so the returned view is the toolbar's LinearLayout root, which bind
   * casts. When attachToParent is true, parent must be non-null; the root is added to it before
   * binding.
   */
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast runs right after closeButton is found, so a root of
   * another type throws ClassCastException before any later id is checked.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself is passed twice: as the binding root and as the named root layout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.iconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconImage2;
      ImageView iconImage2 = rootView.findViewById(id);
      if (iconImage2 == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionButton2;
      ImageView actionButton2 = rootView.findViewById(id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.actionButton3;
      ImageView actionButton3 = rootView.findViewById(id);
      if (actionButton3 == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      LinearLayout rowLayout = rootView.findViewById(id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.rowLayout2;
      LinearLayout rowLayout2 = rootView.findViewById(id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      ConstraintLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.infoText2;
      TextView infoText2 = rootView.findViewById(id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.infoText3;
      TextView infoText3 = rootView.findViewById(id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.infoText4;
      TextView infoText4 = rootView.findViewById(id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.infoText5;
      TextView infoText5 = rootView.findViewById(id);
      if (infoText5 == null) {
        break missingId;
      }

      // infoText6 is required for bind to succeed, even though no field receives it.
      id = R.id.infoText6;
      TextView infoText6 = rootView.findViewById(id);
      if (infoText6 == null) {
        break missingId;
      }

      id = R.id.infoText7;
      TextView infoText7 = rootView.findViewById(id);
      if (infoText7 == null) {
        break missingId;
      }

      id = R.id.infoText8;
      TextView infoText8 = rootView.findViewById(id);
      if (infoText8 == null) {
        break missingId;
      }

      id = R.id.infoText9;
      TextView infoText9 = rootView.findViewById(id);
      if (infoText9 == null) {
        break missingId;
      }

      id = R.id.labelText5;
      TextView labelText5 = rootView.findViewById(id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.labelText6;
      TextView labelText6 = rootView.findViewById(id);
      if (labelText6 == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed, with the root cast already done above.
      return new ToolbarBinding(rootLayout, closeButton, rootLayout, iconImage, iconImage2,
          actionButton, actionButton2, actionButton3, rowLayout, rowLayout2, playerLayout,
          progressBar, infoText, infoText2, infoText3, infoText4, infoText5, infoText6,
          infoText7, infoText8, infoText9, labelText5, labelText6);
    }
    // Example message: "Missing required view with ID: com.pelmezo.recording2text:id/infoText6".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
