/*
 * Declares the view fields and the view-model setter for a string-editing layout; a concrete
 * subclass supplies setViewModel and the binding logic.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.record.activity.edit.StringEditViewModel;

public abstract class StringEditBinding extends ViewDataBinding {

    public final EditText contentEdit;
    public final TextView countView;
    public final TextView hintView;
    /**
     * Held for subclasses to read while binding; it is assigned through their setViewModel.
     */
    protected StringEditViewModel viewModel;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Views arrive as parameters and are kept in final fields; localFieldCount is the number of
     * observable slots the subclass uses.
     */
    protected StringEditBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView, EditText contentEdit, ScrollView scrollView, TextView countView, TextView hintView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentEdit = contentEdit;
        this.countView = countView;
        this.hintView = hintView;
    }

    public abstract void setViewModel(StringEditViewModel stringEditViewModel);
}
