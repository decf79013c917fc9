/*
 * Abstract data-binding base for a purchase screen. It covers a banner, a tab layout, a scroll
 * view, price and renewal text views, agreement and auto-renew checkboxes, and two included
 * layouts exposed as their own bindings. The concrete subclass supplies setBuyPayViewModel and the
 * binding logic; this class only stores view references and the view model variable. The
 * constructor receives many more views than it keeps, so views such as bannerImage, infoLayout or
 * lifetimePriceText cannot be reached through this class.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.view.banner.PayBanner;
import com.google.android.material.tabs.TabLayout;

public abstract class PayBinding2 extends ViewDataBinding {
  /**
   * Protected and initially null; only subclasses can assign it.
   */
  protected BuyPayViewModel mBuyPayViewModel;

  @NonNull
  public final PayBanner payBanner;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout buyLayout;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final CheckBox autoRenewCheckBox;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A nested binding for an included layout rather than a plain view; the views inside that
   * include are reached through its own fields.
   */
  @NonNull
  public final RecyclerListBinding memberInclude;

  /**
   * Also a nested binding for an included layout; read the price views inside it through its
   * fields.
   */
  @NonNull
  public final PanelBinding3 priceInclude;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView monthPriceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView renewText;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final TextView yearPriceText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView logoImage;

  /**
   * The parameter order differs from the field order. For instance, logoImage comes after
   * closeIcon and before headerLayout here, while its field is declared last.
   */
  protected PayBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      PayBanner payBanner, ImageView backIcon, ConstraintLayout bottomLayout,
      ConstraintLayout buyLayout, TextView buyText, CheckBox agreementCheckBox,
      CheckBox autoRenewCheckBox, LinearLayout contentLayout,
      RecyclerListBinding memberInclude, PanelBinding3 priceInclude,
      ImageView bannerImage, ImageView closeIcon, ImageView logoImage, LinearLayout headerLayout,
      LinearLayout infoLayout, ConstraintLayout memberLayout, LinearLayout payLayout,
      NestedScrollView scrollView, Space vipPrivileges, TabLayout tabLayout,
      RelativeLayout titleLayout, TextView introText, TextView discountText,
      TextView lifetimePriceText, TextView monthPriceText, TextView originalPriceText,
      TextView priceText, TextView renewText, TextView vipText, TextView yearPriceText,
      TextView agreementText) {
    // The superclass must be initialized first. After that, each final field is assigned exactly
    // once, and the order of these assignments has no effect.
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.payBanner = payBanner;
    this.backIcon = backIcon;
    this.bottomLayout = bottomLayout;
    this.buyLayout = buyLayout;
    this.buyText = buyText;
    this.agreementCheckBox = agreementCheckBox;
    this.autoRenewCheckBox = autoRenewCheckBox;
    this.contentLayout = contentLayout;
    this.memberInclude = memberInclude;
    this.priceInclude = priceInclude;
    this.closeIcon = closeIcon;
    this.headerLayout = headerLayout;
    this.payLayout = payLayout;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.discountText = discountText;
    this.monthPriceText = monthPriceText;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.renewText = renewText;
    this.vipText = vipText;
    this.yearPriceText = yearPriceText;
    this.agreementText = agreementText;
  }

  /**
   * Implemented by the concrete subclass; null is an accepted value.
   */
  public abstract void setBuyPayViewModel(@Nullable BuyPayViewModel buyPayViewModel);
}
