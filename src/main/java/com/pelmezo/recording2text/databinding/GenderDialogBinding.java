/*
 * Binds the gender_dialog layout, a LinearLayout with female and male option text views and a
 * cancel text button. inflate builds the root, and bind resolves the three views by id, throwing a
 * NullPointerException that names the first id it cannot find.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class GenderDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView femaleOption;

  @NonNull
  public final TextView maleOption;

  /**
   * Only bind calls this, once all three lookups have returned non-null views.
   */
  private GenderDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView femaleOption, @NonNull TextView maleOption) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.femaleOption = femaleOption;
    this.maleOption = maleOption;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gender_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cancel_button, female_option, then male_option. That order decides which
      // id is reported when several are missing.
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.female_option;
      TextView femaleOption = rootView.findViewById(id);
      if (femaleOption == null) {
        break missingId;
      }

      id = R.id.male_option;
      TextView maleOption = rootView.findViewById(id);
      if (maleOption == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new GenderDialogBinding((LinearLayout) rootView, cancelButton, femaleOption,
          maleOption);
    }
    // Reached only through a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
