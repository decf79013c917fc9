/*
 * Concrete data binding for the pinyin chooser. It collects the inflated views into an array by
 * index and passes them to ChoosePinyinBinding. Because the layout binds no variables, the dirty
 * flags only record whether a rebind is pending. The constructor calls invalidateAll, which sets
 * one flag and schedules a rebind; executeBindings then just clears the flags.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public class DialogChoosePpPinyinBinding extends ChoosePinyinBinding {
  /**
   * No included layouts, so mapBindings has none to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why the
   * indices start at 1 and mapBindings is given 9 slots; for example, hint_text lands in slot 2
   * and becomes the hintText argument.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.flac_layout, 1);
    sViewsWithIds.put(R.id.hint_text, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.pinyinLayout, 5);
    sViewsWithIds.put(R.id.letterLayout, 6);
    sViewsWithIds.put(R.id.select_checkBox, 7);
    sViewsWithIds.put(R.id.pinyin_text, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public DialogChoosePpPinyinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogChoosePpPinyinBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are read out of order to match ChoosePinyinBinding's parameter list. For example,
    // slot 1 (flac_layout) becomes titleText, slot 7 becomes the checkbox and slot 3 the subtitle.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (CheckBox) bindings[7]
        , (HorizontalScrollView) bindings[4]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Associates the root view with this binding so the binding can be looked up from the view
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there are no variables; any non-zero value makes
        // hasPendingBindings return true.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever causes a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Clears the flags and writes nothing to the views, since the layout has no bound expressions.
   * The flag field starts with every bit set, but invalidateAll in the constructor replaces that
   * with 1 before any rebind.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
