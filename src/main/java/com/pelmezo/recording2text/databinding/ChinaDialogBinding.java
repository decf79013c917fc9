/*
 * Holds the view references for the dialog_file_operate_select layout and the FileMenuDialog
 * variable, leaving setDialog and the actual binding work to a concrete subclass. inflate goes
 * through ViewDataBinding.inflateInternal, which builds that subclass for the layout and passes
 * the found views into this constructor. No parent is used, so the inflated root stays detached.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.dialog.FileMenuDialog;

/**
 * Data-binding base for dialog_file_operate_select; its one variable is the FileMenuDialog that uses it.
 */
public abstract class ChinaDialogBinding extends ViewDataBinding {
  /**
   * Starts null; only subclasses can assign it.
   */
  protected FileMenuDialog mDialog;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout exportLayout;

  @NonNull
  public final RelativeLayout leftButtonLayout;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final RelativeLayout rightButtonLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  /**
   * Two views are stored under different names than their arguments: iconImage becomes thirdIcon
   * and messageText becomes titleText. Code that wants the message view must therefore use
   * titleText.
   */
  protected ChinaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, RelativeLayout cancelLayout, LinearLayout closeLayout,
      LinearLayout confirmLayout, LinearLayout contentLayout, LinearLayout deleteLayout,
      LinearLayout exportLayout, RelativeLayout leftButtonLayout, LinearLayout menuLayout,
      LinearLayout messageLayout, RelativeLayout rightButtonLayout, ImageView arrowImage,
      ImageView closeIcon, ImageView decorImage, ImageView iconImage, ImageView logoImage,
      TextView messageText) {
    // The binding component, root view and local field count go to ViewDataBinding before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.cancelLayout = cancelLayout;
    this.closeLayout = closeLayout;
    this.confirmLayout = confirmLayout;
    this.contentLayout = contentLayout;
    this.exportLayout = exportLayout;
    this.leftButtonLayout = leftButtonLayout;
    this.messageLayout = messageLayout;
    this.rightButtonLayout = rightButtonLayout;
    this.closeIcon = closeIcon;
    this.thirdIcon = iconImage;
    this.logoImage = logoImage;
    this.titleText = messageText;
  }

  /**
   * Implemented by the concrete subclass; null is an accepted value.
   */
  public abstract void setDialog(@Nullable FileMenuDialog dialog);

  @NonNull
  public static ChinaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component currently set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChinaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned binding's root has no
    // layout params and is not attached to anything.
    return ViewDataBinding.<ChinaDialogBinding>inflateInternal(inflater, R.layout.dialog_file_operate_select, null, false, component);
  }
}
