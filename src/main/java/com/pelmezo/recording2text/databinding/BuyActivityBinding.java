/*
 * Abstract data-binding base for a purchase layout: it hands the binding component, root view and
 * local field count to ViewDataBinding and keeps a BuyPayViewModel that subclasses set through
 * setViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;

public abstract class BuyActivityBinding extends ViewDataBinding {
  protected BuyPayViewModel viewModel;

  protected BuyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView upgradeTips) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(BuyPayViewModel viewModel);
}
