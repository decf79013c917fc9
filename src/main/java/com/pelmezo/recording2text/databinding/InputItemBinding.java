/*
 * bind looks up each required view of rename_folder_input by id and builds the binding. It throws
 * at the first view that is absent, and inflate creates the layout before delegating to bind.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.edittext.MaxLengthEditText;

/**
 * View binding for rename_folder_input, the folder name dialog (input_item is InputItemBinding2's
 * search box). All six looked-up views must exist.
 */
public final class InputItemBinding {
  /**
   * The root only has to be a ViewGroup. No layout subclass is required.
   */
  @NonNull
  private final ViewGroup rootView;

  /**
   * Looked up under the clear_button id and exposed as icon.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaxLengthEditText input;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private InputItemBinding(@NonNull ViewGroup rootView, @NonNull ImageView icon,
      @NonNull TextView counter, @NonNull TextView description,
      @NonNull MaxLengthEditText input, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
    this.description = description;
    this.counter = counter;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.rename_folder_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id is recorded before each lookup, so the error names the first view found missing, in
    // lookup order.
    missingId: {
      id = R.id.clear_button;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = (TextView) rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.input;
      MaxLengthEditText input = (MaxLengthEditText) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // This uses the app's own subtitle id.
      id = R.id.subtitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views exist. A root that is not a ViewGroup throws
      // ClassCastException.
      return new InputItemBinding((ViewGroup) rootView, icon, counter, description,
          input, subtitle, title);
    }
    // Converts the recorded id into a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
