/*
 * Declares an abstract data-binding base whose public final fields give typed access to views of a
 * layout, plus static factories that build the concrete binding for it. Both inflate overloads end
 * in ViewDataBinding.inflateInternal with no parent and no attachment, so callers get a detached
 * tree and must add getRoot() to a hierarchy themselves.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public abstract class BaseMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView hot;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView integral;

  @NonNull
  public final TextView integralCount;

  @NonNull
  public final View toolBar;

  @NonNull
  public final ImageView subtitleText;

  @NonNull
  public final LinearLayoutCompat iconImage;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txtTip;

  /**
   * Subclasses pass in views they have already looked up. super must run first; it records the
   * binding component, the root view and how many observable fields the binding tracks.
   */
  protected BaseMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView emptyText, @NonNull ImageView hot, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBack, @NonNull ImageView ivDel, @NonNull ImageView ivDelAll,
      @NonNull ImageView subtitleText, @NonNull ImageView valueText,
      @NonNull LinearLayoutCompat iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView recyclerView, @NonNull TextView integral,
      @NonNull TextView integralCount, @NonNull TextView status, @NonNull TextView timer,
      @NonNull TextView titleText, @NonNull TextView txtCount, @NonNull TextView txtCount1,
      @NonNull TextView txtCount2, @NonNull TextView txtCount3, @NonNull TextView txtCount4,
      @NonNull TextView txtTip, @NonNull View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.hot = hot;
    this.ivAdd = ivAdd;
    this.integral = integral;
    this.integralCount = integralCount;
    this.toolBar = toolBar;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.status = status;
    this.titleText = titleText;
    this.txtTip = txtTip;
  }

  @NonNull
  public static BaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the component last set through DataBindingUtil.setDefaultComponent, which is
    // null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast succeeds only if the class created for R.layout.activity_document_import extends
    // this one. A null parent with attach false means the root gets no layout params from any
    // parent.
    return (BaseMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_document_import, null, false,
        bindingComponent);
  }
}
