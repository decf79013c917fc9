/*
 * Inflates fragment_guide_4 as a data-binding layout and exposes its Lottie animation view for
 * callers to control.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;

/**
 * Data-binding base for fragment_guide_4. It exposes only the animation view.
 */
public abstract class LoadingBinding extends ViewDataBinding {
  /**
   * The only view the binding exposes.
   */
  @NonNull
  public final LottieAnimationView animationView;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit binding component and is marked deprecated.
   */
  @Deprecated
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Casts the result to LoadingBinding. The cast fails if the layout's binding is of another
    // class.
    return (LoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_4, parent, attachToParent, component);
  }
}
