/*
 * Wraps an existing ConstraintLayout root that must contain a TextView with ID webview_input_et.
 * bind checks for that view and, if it is present, returns a binding whose rootView is the root
 * itself. There is no inflate method, so the caller must already hold the view.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class TitleItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the third argument is stored; the TextView is checked for presence but not kept.
   */
  private TitleItemBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview_input_et;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;
      return new TitleItemBinding(layout, tvTitle, layout);
    }
    // Reached only through the break, when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
