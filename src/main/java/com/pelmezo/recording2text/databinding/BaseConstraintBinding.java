/*
 * A data-binding base for a layout whose root is a ConstraintLayout, exposing that root as
 * rootLayout. inflate builds item_select_record_effect_footer through
 * ViewDataBinding.inflateInternal with the default binding component, then casts the result to
 * this type.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public abstract class BaseConstraintBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected BaseConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  /** The effect list's header and footer rows: an empty constraint layout. */
  public static BaseConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds only if the binding the library creates for that layout is a subclass of this
    // type. attachToRoot is passed straight through to the library.
    return (BaseConstraintBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_select_record_effect_footer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
