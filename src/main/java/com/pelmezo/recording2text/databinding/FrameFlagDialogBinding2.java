/*
 * Declares the views and the two bindable variables of the flag item layout shown in a dialog.
 * setFrameFlag and setViewModel are left to a subclass that records the value and schedules a
 * rebind. inflate goes through ViewDataBinding.inflateInternal, using the default
 * DataBindingComponent unless one is passed. The getters return whatever the setters last stored,
 * or null before the first call.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagItemViewModel;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel;

public abstract class FrameFlagDialogBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView endText;

    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * Read when a tap arrives and when the text fields are bound. It stays null until setFrameFlag
     * runs.
     */
    @Bindable
    protected FrameFlagItemViewModel mFrameFlag;

    @Bindable
    protected FrameFlagViewModel mViewModel;

    @NonNull
    public final TextView startText;

    /**
     * i is passed to ViewDataBinding as the count of observable fields the subclass tracks. The
     * second ImageView is accepted but not stored, so it has no field here.
     */
    protected FrameFlagDialogBinding2(Object obj, View view, int i, ConstraintLayout constraintLayout, TextView textView, ImageView imageView, ImageView imageView2, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.itemLayout = constraintLayout;
        this.startText = textView;
        this.deleteButton = imageView;
        this.endText = textView2;
        this.durationText = textView3;
    }

    @NonNull
    public static FrameFlagDialogBinding2 inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean attachToParent) {
        // Unlike the plain view holders, this overload requires a non-null parent. It hands
        // attachToParent to inflateInternal instead of adding the view itself.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FrameFlagDialogBinding2 inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast holds only while this layout resource is compiled to a FrameFlagDialogBinding2
        // subclass. Otherwise it throws ClassCastException.
        return (FrameFlagDialogBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_dialog_file_flag, viewGroup, attachToParent, component);
    }

    @Nullable
    public FrameFlagItemViewModel getFrameFlag() {
        return mFrameFlag;
    }

    @Nullable
    public FrameFlagViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFrameFlag(@Nullable FrameFlagItemViewModel frameFlagItemViewModel);

    public abstract void setViewModel(@Nullable FrameFlagViewModel frameFlagViewModel);
}
