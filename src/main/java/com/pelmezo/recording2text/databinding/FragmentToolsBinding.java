/*
 * Declares the bound views of the tools screen and two bindable view-model slots. The concrete
 * subclass constructs this through the protected constructor and implements the two setters, which
 * write the protected fields. The getters just read those fields back, so each returns null until
 * its setter has run. The included panels are exposed as their own binding objects, so their views
 * are reached through those objects.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

/**
 * Data-binding base for fragment_tools: the header, the four tool panels (included layouts) and
 * the two view models they show.
 */
public abstract class FragmentToolsBinding extends ViewDataBinding {
    @NonNull
    public final Group group;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineMiddle;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final BaseRecorderToolsBinding headerBinding;
    @NonNull
    public final BaseVoiceToolsBinding contentBinding;
    @NonNull
    public final ToolsFragmentBinding3 footerBinding;
    @NonNull
    public final ToolsFragmentBinding emptyBinding;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView tvHeaderTitle;
    @NonNull
    public final ImageView imageView;

    @Bindable
    protected MainViewModel mMainViewModel;
    @Bindable
    protected ToolsFragmentViewModel mToolsFragmentViewModel;

    /**
     * ViewDataBinding's constructor runs first with the component, root and count of observed
     * fields. The remaining arguments are then stored unchanged, in the same order.
     */
    protected FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount, Group group,
                                   Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineMiddle,
                                   Guideline guideline, BaseRecorderToolsBinding headerBinding,
                                   BaseVoiceToolsBinding contentBinding, ToolsFragmentBinding3 footerBinding,
                                   ToolsFragmentBinding emptyBinding, LinearLayout linearLayout,
                                   TextView tvHeaderTitle, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guideline = guideline;
        this.headerBinding = headerBinding;
        this.contentBinding = contentBinding;
        this.footerBinding = footerBinding;
        this.emptyBinding = emptyBinding;
        this.linearLayout = linearLayout;
        this.tvHeaderTitle = tvHeaderTitle;
        this.imageView = imageView;
    }

    /**
     * Implemented by the subclass, which stores the model in mMainViewModel and decides which
     * views refresh.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    /**
     * Returns whatever the last setMainViewModel stored, or null if it was never called or was
     * given null.
     */
    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    /**
     * Works like setMainViewModel but for mToolsFragmentViewModel. Passing null clears the slot
     * that the getter below reads.
     */
    public abstract void setToolsFragmentViewModel(@Nullable ToolsFragmentViewModel toolsFragmentViewModel);

    @Nullable
    public ToolsFragmentViewModel getToolsFragmentViewModel() {
        return mToolsFragmentViewModel;
    }
}
