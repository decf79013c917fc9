/*
 * Abstract base for the voice tools binding. It keeps a header view and three tool TextViews
 * handed in by the subclass, plus the view model that subclasses set and consult on taps.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public abstract class BaseVoiceToolsBinding extends ViewDataBinding {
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
     * descriptionView is taken from the fourth TextView argument, not the third, so a subclass
     * must place that view in that position.
     */
    protected BaseVoiceToolsBinding(Object obj, View view, int i, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.headerView = view2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.descriptionView = textView4;
    }

    public abstract void setViewModel(ToolsFragmentViewModel toolsFragmentViewModel);
}
