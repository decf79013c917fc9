/*
 * Abstract data-binding base holding two TextViews, a divider View and a nested FooterBinding,
 * each stored from the same-named constructor argument after the binding component, root and field
 * count go to the base class.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPolyphonicBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;
  
  @NonNull
  public final FooterBinding contentBinding;
  
  @NonNull
  public final View dividerView;
  
  @NonNull
  public final TextView hintText;
  
  protected ActivityPolyphonicBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelText, FooterBinding contentBinding, View dividerView, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.contentBinding = contentBinding;
    this.dividerView = dividerView;
    this.hintText = hintText;
  }
}
