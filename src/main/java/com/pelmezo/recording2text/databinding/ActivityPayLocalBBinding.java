/*
 * Holds typed references to the views of a purchase screen layout, together with the view model
 * bound to it, for code that reads or changes those views. The constructor receives every view
 * reference from a subclass. It passes the binding component, root view and local field count up
 * to ViewDataBinding, then copies a subset of the views into public final fields. Some arguments
 * are not kept at all, such as the banner pager, the close and back images, and the price and
 * timer text views. The bound model is supplied through setViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.view.banner.MyBannerViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityPayLocalBBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkAll;

  @NonNull
  public final CheckBox checkSelect;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final PanelDataBinding header;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final RecyclerPanelBinding2 sideMenu;

  @NonNull
  public final ImageView thumbnailFour;

  @NonNull
  public final ImageView thumbnailOne;

  @NonNull
  public final ImageView thumbnailThree;

  @NonNull
  public final ImageView thumbnailTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView buyButtonText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TabLayout tabs;

  /**
   * Stays null until a model is stored through setViewModel.
   */
  protected BuyPayViewModel viewModel;

  /**
   * Parameter and field names don't line up, so match them by position and assignment. For
   * example, the argument passed as buyButton ends up in subtitleText, originalPrice in priceText,
   * converter in buyButtonText, and vipBg (not closeButton) in thumbnailFour.
   */
  protected ActivityPayLocalBBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyBannerViewPager banner, ImageView icon, ConstraintLayout infoLayout, ConstraintLayout listLayout, ConstraintLayout buttonsLayout,
      CheckBox checkAll, CheckBox checkSelect, RecyclerPanelBinding2 mainMenu,
      PanelDataBinding notifyPanel, ImageView promoteButton, ImageView rateButton, ImageView menuButton,
      ImageView closeButton, ImageView vipBg, ImageView backButton, LinearLayout textlayout, LinearLayout topLayout, ConstraintLayout containerLayout, LinearLayout bar, NestedScrollView container, RecyclerView itemList, TabLayout backLayout, RelativeLayout speakLayout, TextView title, TextView buyButton, TextView price, TextView originalPrice,
      TextView condition, TextView converter, TextView over, TextView timer, TextView vipCondition) {
    // Must come first, as Java requires. The local field count tells the base class how many
    // observable fields the concrete binding may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.headerLayout = infoLayout;
    this.bodyLayout = listLayout;
    this.footerLayout = buttonsLayout;
    this.checkAll = checkAll;
    this.checkSelect = checkSelect;
    this.sideMenu = mainMenu;
    this.header = notifyPanel;
    this.thumbnailOne = promoteButton;
    this.thumbnailTwo = rateButton;
    this.thumbnailThree = menuButton;
    this.thumbnailFour = vipBg;
    this.toolbar = textlayout;
    this.actionBar = bar;
    this.scrollContainer = container;
    this.itemList = itemList;
    this.tabs = backLayout;
    this.titleText = title;
    this.subtitleText = buyButton;
    this.priceText = originalPrice;
    this.descriptionText = condition;
    this.buyButtonText = converter;
    this.restoreText = over;
    this.footerText = vipCondition;
  }

  /**
   * Accepts null, as the annotation marks. The concrete binding class decides how the model
   * reaches the views.
   */
  public abstract void setViewModel(@Nullable BuyPayViewModel viewModel);
}
