/*
 * Gives typed access to two row and title pairs and an included footer in the text_pair layout,
 * rooted at a LinearLayout. Either inflate path creates the layout and hands its root to bind, and
 * bind can also wrap a view inflated elsewhere. bind looks up first_row, first_title, second_row,
 * second_title and titleBar in that order and wraps titleBar in a FooterBinding. It builds the
 * object only when all five views are found, so every public field of an instance is non-null and
 * fixed for its lifetime.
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

public final class TextPairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView secondTitle;

  /**
   * Holds the footer's binding rather than its root view, so the footer's children are reached
   * through this object.
   */
  @NonNull
  public final FooterBinding titleBar;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstRow,
      @NonNull TextView firstTitle, @NonNull LinearLayout secondRow,
      @NonNull TextView secondTitle, @NonNull FooterBinding titleBar) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.firstTitle = firstTitle;
    this.secondRow = secondRow;
    this.secondTitle = secondTitle;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; it must be non-null when attachToParent is true,
    // because addView below is called on it.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.first_row;
      // The block is left at the first failed lookup, so if both first_title and titleBar are
      // missing, the message names first_title.
      LinearLayout firstRow = rootView.findViewById(id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = rootView.findViewById(id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = rootView.findViewById(id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = rootView.findViewById(id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after the four row and title views are found, so a missing earlier id is
      // reported before FooterBinding.bind runs.
      FooterBinding titleBarBinding = FooterBinding.bind(titleBar);

      // The cast means a root of any type other than LinearLayout throws ClassCastException here,
      // after all lookups have passed.
      return new TextPairBinding((LinearLayout) rootView, firstRow, firstTitle, secondRow,
          secondTitle, titleBarBinding);
    }
    // Converts the id recorded before the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
