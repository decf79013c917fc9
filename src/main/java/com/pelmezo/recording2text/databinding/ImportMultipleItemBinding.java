/*
 * Abstract binding for the item_multiple_select row. It holds references to the row's icon, check
 * box, seek bar and six text views, plus the bound item and view model, which the subclass reads
 * when it writes the views. inflate hands the default binding component to inflateInternal, which
 * asks the data binding runtime to inflate the layout and casts the result to this type. The row
 * shows item data only after setItem, and it forwards clicks only after setViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportItemViewModel;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;

/**
 * Base binding for the item_multiple_select layout. It exposes the views and the bound item and
 * view model, which the generated subclass reads when writing the views.
 */
public abstract class ImportMultipleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView sizeView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView durationView;

  /**
   * Bound row item. It stays null until setItem; while null, the subclass writes default values
   * and drops check box toggles.
   */
  protected ImportItemViewModel mItem;

  /**
   * Receives row and icon clicks and supplies the seek bar listener. Nothing observes it, so only
   * setViewModel makes the row pick up a different one.
   */
  protected ImportMultipleViewModel mViewModel;

  /**
   * container is assigned the ConstraintLayout passed as rootLayout, not the LinearLayout
   * parameter also named container. Code that reads container therefore gets that
   * ConstraintLayout.
   */
  protected ImportMultipleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout container, Guideline line, CheckBox checkBox,
      ConstraintLayout rootLayout, SeekBar seekBar, TextView titleView, TextView subtitleView,
      TextView timeView, TextView sizeView, TextView countView, TextView durationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.checkBox = checkBox;
    this.container = rootLayout;
    this.seekBar = seekBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.sizeView = sizeView;
    this.countView = countView;
    this.durationView = durationView;
  }

  /**
   * attachToRoot follows LayoutInflater rules: with true, the inflated row is added to root.
   */
  public static ImportMultipleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImportMultipleItemBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while item_multiple_select is a data binding layout that resolves to
    // this binding class.
    return (ImportMultipleItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_multiple_select, root, attachToRoot, component);
  }

  /**
   * The subclass stores the item, sets its dirty bit and requests a rebind; no view changes until
   * the pending bindings execute.
   */
  public abstract void setItem(@Nullable ImportItemViewModel item);

  public abstract void setViewModel(@Nullable ImportMultipleViewModel viewModel);
}
