/*
 * Base for the guide screen's data binding. A subclass passes in the inflated root and seven
 * views, and this class keeps those views as public final fields that stay fixed for the binding's
 * life.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ViewPager contentPager;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView backButton, ImageView menuButton,
      ImageView searchButton, ImageView closeButton, ViewPager contentPager) {
    // Passes the binding component, the root view and the number of observable local fields to
    // ViewDataBinding before the seven views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.closeButton = closeButton;
    this.contentPager = contentPager;
  }
}
