/*
 * Gives typed access to the views of the input_dialog layout: a clear button, a text input with a
 * counter, a description, a subtitle and a title. inflate creates the layout and then calls bind.
 * bind looks up each required view by id in a fixed order and either builds the binding or fails
 * on the first view that is missing.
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
import com.pelmezo.recording2text.view.edittext.MaxLengthEditText;

public final class InputDialogBinding {
  /**
   * Exposed through getRoot. bind casts the root to a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearButton;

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

  /**
   * inputContainer is validated by bind but not kept as a field.
   */
  private InputDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearButton,
      @NonNull TextView counter, @NonNull TextView description, @NonNull LinearLayout inputContainer,
      @NonNull MaxLengthEditText input, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.input = input;
    this.description = description;
    this.counter = counter;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the parent's layout parameters. Attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup leaves its id in id before testing for null. Breaking out of this block
    // therefore jumps to the error with the id of the first missing view.
    missingId: {
      id = R.id.clear_button;
      // A view whose class does not match its cast throws ClassCastException here instead of
      // reporting a missing id.
      ImageView clearButton = (ImageView) rootView.findViewById(id);
      if (clearButton == null) {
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

      id = R.id.input_container;
      LinearLayout inputContainer = (LinearLayout) rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input;
      MaxLengthEditText input = (MaxLengthEditText) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // This id comes from com.alvaza.R rather than the app's R, so the subtitle view in the
      // layout must carry that resource's id.
      id = com.alvaza.R.id.title;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a RelativeLayout, or the
      // cast throws.
      return new InputDialogBinding((RelativeLayout) rootView, clearButton, counter, description,
          inputContainer, input, subtitle, title);
    }
    // Converts the numeric id into its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException, with a message in the form "Missing
    // required view with ID: " followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
