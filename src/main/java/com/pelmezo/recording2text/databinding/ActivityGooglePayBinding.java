/*
 * Declares the typed view references and the view-model slot for the purchase screen's data
 * binding, and leaves rebinding to a subclass. PayBindingImpl takes views out of its mapped
 * bindings array and hands them to the protected constructor. The constructor stores them in
 * public final fields, so callers reach each view directly. setViewModel is the one abstract hook,
 * and the implementation stores the model and marks the binding dirty.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.activity.GooglePayViewModel;
import com.pelmezo.recording2text.view.banner.PayBanner;

public abstract class ActivityGooglePayBinding extends ViewDataBinding {

  public final PayBanner payBanner;

  public final ConstraintLayout rootLayout;

  public final TextView titleView;

  public final Button actionButton;

  public final LinearLayout listLayout;

  public final TextView subtitleView;

  public final TextView priceView;

  public final TextView descriptionView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final AppCompatImageView closeIcon;

  /**
   * Set by the subclass's setViewModel and read at bind and click time; null means no model is
   * attached yet.
   */
  protected GooglePayViewModel mViewModel;

  /**
   * Parameters come in a fixed positional order that PayBindingImpl matches cast by cast, so
   * reordering them here means reordering that call too.
   */
  protected ActivityGooglePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PayBanner payBanner, ConstraintLayout rootLayout, TextView subtitle2, TextView titleView,
      TextView subtitle3, Button actionButton, LinearLayout listLayout, TextView subtitleView,
      TextView priceView, TextView descriptionView, ImageView leftIcon, ImageView rightIcon,
      AppCompatImageView closeIcon, AppCompatTextView term, AppCompatTextView privacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payBanner = payBanner;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.listLayout = listLayout;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.descriptionView = descriptionView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
  }

  public abstract void setViewModel(GooglePayViewModel viewModel);
}
