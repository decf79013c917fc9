/*
 * Gives typed access to a toolbar_item layout: a title, a badge, an icon and start and end
 * containers. inflate creates the layout and calls bind. bind requires seven views in a fixed
 * order and throws with the first missing id.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class ToolbarItemBinding {
  /**
   * bind casts the root to a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout endContainer;

  @NonNull
  public final RelativeLayout startContainer;

  /**
   * Looked up under the toolbar_icon id.
   */
  @NonNull
  public final ImageView icon;

  private ToolbarItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ImageView badge, @NonNull ImageView icon, @NonNull RelativeLayout endContainer,
      @NonNull RelativeLayout startContainer, @NonNull TextView endText,
      @NonNull TextView startText) {
    this.rootView = rootView;
    this.badge = badge;
    this.title = title;
    this.endContainer = endContainer;
    this.startContainer = startContainer;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters only. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is toolbar_title, badge, toolbar_icon, end_container, start_container,
    // end_label and start_label. The error names the first of these that is missing.
    missingId: {
      id = R.id.toolbar_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.end_container;
      RelativeLayout endContainer = (RelativeLayout) rootView.findViewById(id);
      if (endContainer == null) {
        break missingId;
      }

      id = R.id.start_container;
      RelativeLayout startContainer = (RelativeLayout) rootView.findViewById(id);
      if (startContainer == null) {
        break missingId;
      }

      id = R.id.end_label;
      // The end and start labels must exist for bind to succeed, even though they are not exposed
      // afterwards.
      TextView endText = (TextView) rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.start_label;
      TextView startText = (TextView) rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      // Reached only when all seven views are present. The constructor takes title before badge,
      // which differs from the order of the fields.
      return new ToolbarItemBinding((LinearLayout) rootView, title, badge, icon, endContainer,
          startContainer, endText, startText);
    }
    // Resolves the failed id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
