/*
 * Declares the data-binding base for item_select_record_effect. It keeps the root ConstraintLayout
 * and a SoundEffectItem variable, and leaves how that item is drawn to the subclass through
 * setItem.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

import com.pelmezo.recording2text.data.items.SoundEffectItem;

public abstract class SoundEffectItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  protected SoundEffectItem mItem;

  protected SoundEffectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public static SoundEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal returns the concrete generated binding for this layout, which is cast here
    // to the base type; the default DataBindingComponent is used.
    return (SoundEffectItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_select_record_effect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Nullable because mItem stays null until setItem stores an item.
   */
  @Nullable
  public SoundEffectItem getItem() {
    return mItem;
  }

  public abstract void setItem(SoundEffectItem item);
}
