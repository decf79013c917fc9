/*
 * Abstract binding base for a layout used with SelectRecordEffectDialog. It exposes the list,
 * title, empty-state and footer views as public final fields. It also keeps a protected dialog
 * reference that concrete subclasses fill in through setDialog, so layout expressions can call
 * into the dialog.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;

public abstract class BaseSelectEffectBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    /**
     * The Dialog for this binding.
     */
    protected SelectRecordEffectDialog mDialog;

    /**
     * Views arrive already resolved from the inflated layout. The superclass call registers the
     * component, the root and the count of observable fields the binding listens to.
     */
    protected BaseSelectEffectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline iconEnd, Guideline iconStart
        , RecyclerView recyclerView, TextView titleText, TextView emptyText
        , TextView footerText, TextView containerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    /**
     * Bind the dialog variable in the layout.
     */
    public abstract void setDialog(@Nullable SelectRecordEffectDialog dialog);
}
