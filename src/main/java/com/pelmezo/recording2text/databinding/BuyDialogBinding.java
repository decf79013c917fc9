/*
 * Abstract data-binding base for a dialog driven by VipReminderViewModel. A concrete binding finds
 * the views and passes them to the constructor, which hands the binding component, root and
 * observed-field count to ViewDataBinding and keeps seven of the views in public final fields.
 * setViewModel is left for the concrete class to implement.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

public abstract class BuyDialogBinding extends ViewDataBinding {

  public final TextView messageText;
  public final TextView textOne;
  public final TextView textTwo;
  public final TextView textThree;
  public final TextView textFour;
  /**
   * Holds the model for a subclass to read while binding; nothing in this class assigns it.
   */
  protected VipReminderViewModel viewModel;
  @Nullable
  public final ImageView iconOne;
  @Nullable
  public final ImageView iconTwo;

  /**
   * Nine view arguments arrive but only seven are kept; iconThree and title are accepted and not
   * stored in any field.
   */
  protected BuyDialogBinding(@Nullable Object bindingComponent,
                             @NonNull View root,
                             int localFieldCount,
                             @Nullable ImageView iconOne,
                             @Nullable ImageView iconTwo,
                             @Nullable ImageView iconThree,
                             @Nullable TextView messageText,
                             @Nullable TextView title,
                             @Nullable TextView textOne,
                             @Nullable TextView textTwo,
                             @Nullable TextView textThree,
                             @Nullable TextView textFour) {
    super(bindingComponent, root, localFieldCount);
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.messageText = messageText;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  public abstract void setViewModel(@Nullable VipReminderViewModel viewModel);

}
