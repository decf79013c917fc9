/*
 * Base binding for a sound-effect row. It exposes the cover, caption and divider views and keeps
 * the row's SoundEffectViewModel2. Callers obtain a binding through inflate, which inflates
 * item_default_sound_effect and returns the concrete binding that data binding pairs with that
 * layout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2;

/**
 * Data-binding base for item_default_sound_effect. The concrete subclass does the observable tracking and
 * view updates.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View divider;

  /**
   * The concrete setViewModel writes this field and getViewModel returns it. It is null until a
   * view model is set.
   */
  protected SoundEffectViewModel2 mViewModel;

  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, TextView caption, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.caption = caption;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable SoundEffectViewModel2 viewModel);

  @Nullable
  public SoundEffectViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the app-wide default binding component, so any binding adapters installed there also
    // apply to this layout.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast succeeds only when the inflated layout's binding is a FragmentPlayerBinding
    // subclass. Otherwise it throws ClassCastException.
    return (FragmentPlayerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_default_sound_effect, parent, attachToParent, component);
  }
}
