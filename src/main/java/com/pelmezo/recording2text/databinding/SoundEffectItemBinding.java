package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.data.items.SoundEffectItem;

/**
 * Base binding for a layout bound to a SoundEffectItem. rootLayout is the layout's root view.
 */
public abstract class SoundEffectItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  protected SoundEffectItem mItem;

  protected SoundEffectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  /**
   * Replaces the bound item and schedules a rebind.
   */
  public abstract void setItem(SoundEffectItem item);
}
