/*
 * Binds the item_sound_effect layout. inflate inflates without attaching, adds the root to the
 * parent when asked, and passes the view to bind. bind looks up seven views by id, including two
 * guidelines, and wraps the root ConstraintLayout with two images and three text views. If any
 * lookup fails, it throws an exception carrying that view's resource name.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

public final class ItemSoundEffectBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconView;

  public final TextView labelView;

  public final ImageView playView;

  public final TextView textView;

  public final TextView timeView;

  /**
   * The guidelines startView and endView must be present but are not kept; the binding exposes
   * only the images and text views.
   */
  private ItemSoundEffectBinding(ConstraintLayout rootView, ImageView iconView,
      TextView labelView, Guideline startView, Guideline endView,
      ImageView playView, TextView textView, TextView timeView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.playView = playView;
    this.textView = textView;
    this.timeView = timeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSoundEffectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view equal to the layout
    // root that bind expects, even when attaching.
    View root = inflater.inflate(R.layout.item_sound_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSoundEffectBinding bind(View rootView) {
    // id is updated before every lookup, so when the block is left through a break it still holds
    // the id that was not found.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the error names the
      // first one in this sequence.
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.startView;
      Guideline startView = rootView.findViewById(id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.endView;
      Guideline endView = rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.playView;
      ImageView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new ItemSoundEffectBinding((ConstraintLayout) rootView, iconView, labelView, startView,
          endView, playView, textView, timeView);
    }
    // Converts the failed id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
