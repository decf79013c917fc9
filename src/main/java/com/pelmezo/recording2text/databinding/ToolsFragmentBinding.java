/*
 * Abstract data-binding base for a tools screen. It exposes sixteen TextViews and a separator View
 * as public final fields, plus a nullable ToolsFragmentViewModel that subclasses manage. A
 * concrete subclass finds the views and passes them to the constructor, which stores them as given
 * without any check. setViewModel is left to that subclass.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public abstract class ToolsFragmentBinding extends ViewDataBinding {
    /**
     * Public final, so callers read these views directly from the binding; they are fixed once the
     * constructor has run.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final View separatorView;
    /**
     * Protected so a subclass can read and replace it; it starts null, and nothing in this class
     * assigns it.
     */
    @Nullable protected ToolsFragmentViewModel toolsViewModel;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable slots the subclass can
     * register. The view arguments are assigned to the same-named fields in the order they are
     * received.
     */
    protected ToolsFragmentBinding(
            @NonNull Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull TextView labelText,
            @NonNull TextView hintText,
            @NonNull TextView detailText,
            @NonNull TextView summaryText,
            @NonNull TextView statusText,
            @NonNull TextView countText,
            @NonNull TextView badgeText,
            @NonNull TextView footerText,
            @NonNull TextView noteText,
            @NonNull TextView timeText,
            @NonNull TextView dateText,
            @NonNull TextView extraText,
            @NonNull TextView moreText,
            @NonNull View separatorView,
            @NonNull Guideline guideline,
            @NonNull Guideline guideline2,
            @NonNull TextView noteLabelText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.statusText = statusText;
        this.countText = countText;
        this.badgeText = badgeText;
        this.footerText = footerText;
        this.noteText = noteText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.extraText = extraText;
        this.moreText = moreText;
        this.separatorView = separatorView;
    }

    /**
     * Declared here so code holding this base type can supply the view model; the subclass decides
     * how it is stored and when views refresh.
     */
    public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);
}
