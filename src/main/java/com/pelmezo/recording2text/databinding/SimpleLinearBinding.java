/*
 * Wraps the simple_linear layout, whose only bound view is its root LinearLayout; inflate creates
 * it detached and optionally adds it to the parent before bind wraps it.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class SimpleLinearBinding {
  @NonNull
  private final LinearLayout rootLayout;
  
  private SimpleLinearBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }
  
  @NonNull
  public static SimpleLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.simple_linear, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static SimpleLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static SimpleLinearBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView"; a root that is not a
    // LinearLayout throws ClassCastException.
    if (rootView != null)
      return new SimpleLinearBinding((LinearLayout)rootView); 
    throw new NullPointerException("rootView");
  }
  
  @NonNull
  public LinearLayout getRoot() {
    return this.rootLayout;
  }
}
