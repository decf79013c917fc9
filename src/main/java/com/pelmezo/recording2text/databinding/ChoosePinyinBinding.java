/*
 * Abstract data-binding base holding eight views of a pinyin chooser: title, hint and subtitle
 * text views, a checkbox, a horizontal scroll view, two linear layouts and a pinyin text view. It
 * declares no variables or setters. A subclass such as DialogChoosePpPinyinBinding maps the
 * inflated views and hands them to this constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChoosePinyinBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout pinyinLayout;

  @NonNull
  public final LinearLayout letterLayout;

  @NonNull
  public final TextView pinyinText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Each argument is stored in the field of the same name; the subclass decides which inflated
   * view goes into each slot.
   */
  protected ChoosePinyinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView hintText, CheckBox selectCheckBox,
      HorizontalScrollView scrollView, LinearLayout pinyinLayout, LinearLayout letterLayout,
      TextView pinyinText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.hintText = hintText;
    this.selectCheckBox = selectCheckBox;
    this.scrollView = scrollView;
    this.pinyinLayout = pinyinLayout;
    this.letterLayout = letterLayout;
    this.pinyinText = pinyinText;
    this.subtitleText = subtitleText;
  }
}
