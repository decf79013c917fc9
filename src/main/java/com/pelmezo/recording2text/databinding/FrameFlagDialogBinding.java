/*
 * Exposes the views of a frame flag dialog layout (title, divider, flag list, footer space and
 * empty-state text) along with a bindable FrameFlagViewModel. The view fields are fixed at
 * construction. The view model is read through getViewModel and changed only through the abstract
 * setViewModel, which a concrete subclass implements.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel;

public abstract class FrameFlagDialogBinding extends ViewDataBinding {
	@NonNull
	public final TextView dialogTitle;

	/**
	 * Stays null until a subclass's setViewModel stores a model, and getViewModel returns it as
	 * is.
	 */
	@Bindable
	protected FrameFlagViewModel mViewModel;

@NonNull
public final View divider;

@NonNull
public final RecyclerView flagRecyclerView;

@NonNull
public final View footerSpace;

@NonNull
public final TextView emptyText;

/**
 * Passes the binding component, root and local field count to ViewDataBinding first, then keeps
 * five of the supplied views as final fields.
 */
protected FrameFlagDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogTitle, ConstraintLayout rootView, Guideline topGuideline, Guideline startGuideline, Guideline endGuideline, ImageView closeIcon, View divider, RecyclerView flagRecyclerView, TextView itemFormatReference, View footerSpace, TextView emptyText, TextView timeLabel) {
  super(_bindingComponent, _root, _localFieldCount);
  this.dialogTitle = dialogTitle;
  this.divider = divider;
  this.flagRecyclerView = flagRecyclerView;
  this.footerSpace = footerSpace;
  this.emptyText = emptyText;
}

@Nullable
public FrameFlagViewModel getViewModel() {
  return mViewModel;
}

public abstract void setViewModel(@Nullable FrameFlagViewModel viewModel);
}
