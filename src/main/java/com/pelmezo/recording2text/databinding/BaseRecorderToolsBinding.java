/*
 * Abstract base for the recorder tools binding. It holds the header view and four tool TextViews
 * that a subclass passes in, plus the view model field that subclasses set and read when a tool is
 * tapped.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public abstract class BaseRecorderToolsBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final View headerView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    protected ToolsFragmentViewModel viewModel;

    /**
     * The first View becomes headerView, and the next four TextViews fill titleView, subtitleView,
     * descriptionView and actionView in that order.
     */
    protected BaseRecorderToolsBinding(Object obj, View view, int i, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.headerView = view2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.descriptionView = textView3;
        this.actionView = textView4;
    }

    public abstract void setViewModel(ToolsFragmentViewModel toolsFragmentViewModel);
}
