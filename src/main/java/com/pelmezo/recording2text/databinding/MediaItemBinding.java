/*
 * Holds checked references to the views of the media-item layout without data binding. inflate
 * creates the layout detached, attaches it by hand when asked, and hands the root to bind. bind
 * looks up thirteen views by ID in a fixed order and stops at the first one missing. Only when
 * every lookup succeeds does it call the constructor, which keeps the views exposed to callers as
 * public final fields and the root for getRoot.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

public final class MediaItemBinding {
  /**
   * The same object as mediaItem, since bind passes the root in both positions.
   */
  private final RelativeLayout rootView;

  public final FrameLayout container;

  public final FrameLayout delete;

  public final RelativeLayout effectBottomLayout;

  public final RelativeLayout mediaItem;

  public final TextView name;

  public final ImageView leftIcon;

  public final TextView nameText;

  private MediaItemBinding(RelativeLayout rootView, RelativeLayout alphaLayout,
      TextView alphaText, TextView altText, FrameLayout container,
      FrameLayout delete, TextView duration,
      RelativeLayout effectBottomLayout, CheckRadioView group,
      LinearLayout itemOptionLayout, RelativeLayout mediaItem,
      TextView name, LinearLayout optionLayout, ImageView leftIcon,
      TextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.delete = delete;
    this.effectBottomLayout = effectBottomLayout;
    this.mediaItem = mediaItem;
    this.name = name;
    this.leftIcon = leftIcon;
    this.nameText = nameText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MediaItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MediaItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching; with
    // attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaItemBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing
    // and the code after the block reports it.
    missingId: {
      id = R.id.alphaLayout;
      RelativeLayout alphaLayout = rootView.findViewById(id);
      if (alphaLayout == null) {
        break missingId;
      }

      id = R.id.alphaText;
      TextView alphaText = rootView.findViewById(id);
      if (alphaText == null) {
        break missingId;
      }

      id = R.id.altText;
      TextView altText = rootView.findViewById(id);
      if (altText == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete;
      FrameLayout delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.effectBottomLayout;
      RelativeLayout effectBottomLayout = rootView.findViewById(id);
      if (effectBottomLayout == null) {
        break missingId;
      }

      id = R.id.group;
      CheckRadioView group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.itemOptionLayout;
      LinearLayout itemOptionLayout = rootView.findViewById(id);
      if (itemOptionLayout == null) {
        break missingId;
      }

      // The root itself is the media item, so no lookup is made; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout mediaItem = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = rootView.findViewById(id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new MediaItemBinding((RelativeLayout) rootView, alphaLayout, alphaText, altText,
          container, delete, duration, effectBottomLayout, group, itemOptionLayout, mediaItem, name,
          optionLayout, leftIcon, nameText);
    }
    // Reached only through a break; the full resource name of the failed ID goes into the
    // exception message, so a missing duration view is reported by its own name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
