/*
 * Binds the nick_name_dialog layout: a RelativeLayout root with a title, a hint, an input row
 * holding an EditText, and a submit text view. inflate produces the root, and bind checks all five
 * views. Only the title, hint and name input are kept as fields.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class NickNameDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView titleText;

  /**
   * inputLayout and confirmButton must be found by bind, but this constructor keeps no field for
   * them.
   */
  private NickNameDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView hintText, @NonNull LinearLayout inputLayout, @NonNull EditText nameInput,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.nameInput = nameInput;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NickNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NickNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nick_name_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NickNameDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the title comes from dialog_title and the hint from caption_text, whereas
      // DefaultTipBinding reads its title from caption_text. The same id plays different roles in
      // different layouts.
      id = R.id.dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      // nameInput must be an EditText in the layout; any other view type fails the assignment with
      // a ClassCastException.
      id = R.id.nameInput;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      // submit_button must exist even though no field exposes it; a layout without it makes bind
      // throw.
      id = R.id.submit_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new NickNameDialogBinding((RelativeLayout) rootView, titleText, hintText, inputLayout,
          nameInput, confirmButton);
    }
    // id still holds the first of dialog_title, caption_text, input_layout, nameInput and
    // submit_button whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
