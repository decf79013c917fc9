/*
 * Binds the input_item layout: a ConstraintLayout root with a clear ImageView and an EditText.
 * Callers use inflate to create the layout and optionally attach it, or call bind on an existing
 * root; both paths end in bind. bind resolves iv_clear and then webview_input_et. It returns a
 * binding only when both are present; otherwise it throws NullPointerException carrying the
 * missing ID's resource name.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class InputItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final EditText webviewInputEt;

  private InputItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClear,
      @NonNull EditText webviewInputEt) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.webviewInputEt = webviewInputEt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the root is returned for bind. addView then attaches it
    // only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputItemBinding2 bind(@NonNull View rootView) {
    // id always names the lookup in progress, which lets the code after the labeled block report
    // exactly which view was missing.
    int id;
    missingId: {
      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.webview_input_et;
      EditText webviewInputEt = rootView.findViewById(id);
      if (webviewInputEt == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new InputItemBinding2((ConstraintLayout) rootView, ivClear, webviewInputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
