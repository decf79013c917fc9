/*
 * Declares the data-binding base for the item_translate_left layout. It holds final references to
 * two groups, two Lottie animations, two images, a linear layout, a divider, four labels and four
 * texts, and keeps the view model and item variables in protected fields. The static inflate
 * methods hand the layout to ViewDataBinding.inflateInternal, which returns the concrete subclass
 * that fills these fields through the protected constructor. setViewModel and setItem are
 * abstract, so that subclass decides how each value reaches the views.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.file.viewholder.TranslateItem;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel;

/**
 * Binding for item_translate_left, with variables for a TranslateViewModel and a TranslateItem. The
 * concrete instance comes from inflateInternal.
 */
public abstract class ActivityTranslateBinding extends ViewDataBinding {
  /**
   * firstGroup and secondGroup are ConstraintLayout groups, so visibility set on one applies to
   * every view the group references in the layout.
   */
  public final Group firstGroup;

  public final Group secondGroup;

  public final LottieAnimationView firstAnimation;

  public final LottieAnimationView secondAnimation;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final LinearLayoutCompat linearLayout;

  public final View divider;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelTwo;

  public final AppCompatTextView labelThree;

  public final AppCompatTextView labelFour;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  /**
   * Both variables start null and are written only by the subclass; the view model has no getter
   * here.
   */
  protected TranslateViewModel mViewModel;

  protected TranslateItem mItem;

  /**
   * Receives views the subclass already located in the inflated layout. Each stored view is
   * assigned once, so the public fields never change after construction. _localFieldCount is
   * passed on to ViewDataBinding for its own tracking of observed fields.
   */
  protected ActivityTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier belowView, Group firstGroup, Group secondGroup, LottieAnimationView firstAnimation,
      LottieAnimationView secondAnimation, ImageView firstImage, ImageView secondImage,
      LinearLayoutCompat linearLayout, View divider, AppCompatTextView labelOne,
      AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour,
      ConstraintLayout rootLayout, TextView textOne, TextView textTwo, TextView textThree,
      TextView textFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.linearLayout = linearLayout;
    this.divider = divider;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  public abstract void setViewModel(TranslateViewModel viewModel);

  /**
   * Sets the item whose data the layout shows; it is kept in mItem.
   */
  public abstract void setItem(TranslateItem item);

  /**
   * Returns mItem as it is, so the result is null until a subclass assigns it.
   */
  public TranslateItem getItem() {
    return mItem;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. attachToRoot works as in
   * LayoutInflater, adding the inflated view to root when true.
   */
  public static ActivityTranslateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; both inflate methods reach
   * inflateInternal only through this one.
   */
  @Deprecated
  public static ActivityTranslateBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityTranslateBinding>inflateInternal(inflater, R.layout.item_translate_left, root, attachToRoot, component);
  }
}
