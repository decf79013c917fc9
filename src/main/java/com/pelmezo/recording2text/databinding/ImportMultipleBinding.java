/*
 * Abstract binding for a screen that imports several items at once. It holds the screen's button,
 * divider, list and a text view exposed as emptyText, plus the view model set through
 * setViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;

public abstract class ImportMultipleBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  protected ImportMultipleViewModel viewModel;

  /**
   * The two guideline arguments are accepted but not stored, and the view passed as title becomes
   * emptyText.
   */
  protected ImportMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, View divider, Guideline guideEnd, Guideline guideStart,
      RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.emptyText = title;
  }

  public abstract void setViewModel(@Nullable ImportMultipleViewModel viewModel);
}
