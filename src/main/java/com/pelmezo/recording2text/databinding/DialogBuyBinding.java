/*
 * Declares the view handles for a dialog layout with a close button, an icon and a message, and
 * holds the VipReminderViewModel slot that a concrete subclass fills through setViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

public abstract class DialogBuyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * This is protected so that the subclass implementing setViewModel can store the value here. It
   * stays null until a view model is set.
   */
  protected VipReminderViewModel mViewModel;

  protected DialogBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ImageView icon, ImageView image, TextView message) {
    // The binding component, root view and observed-field count go unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.icon = icon;
    this.message = message;
  }

  public abstract void setViewModel(@Nullable VipReminderViewModel viewModel);
}
