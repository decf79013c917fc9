/*
 * Binds the document-import layout. A static table maps each view id to a slot, mapBindings fills
 * a 24-slot array from the inflated root, and the private constructor hands slots 1 to 23 to
 * BaseMainBinding in a fixed order. Slot 0 is the root ConstraintLayout, whose tag is cleared. A
 * single dirty flag records whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.pelmezo.recording2text.R;

/**
 * Binds activity_document_import: the views of BaseMainBinding by their ids. The layout binds no expression, so a
 * variable set here is only kept for the callers that read it.
 */
public class ActivityDocumentImportBinding extends BaseMainBinding {
    /**
     * Each value is the slot index that the private constructor reads back, so this table and the
     * casts there must change together. For example, emptyText maps to slot 1, which is cast to
     * TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.emptyText, 1);
        sViewsWithIds.put(R.id.hot, 2);
        sViewsWithIds.put(R.id.ivAdd, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.ivDel, 5);
        sViewsWithIds.put(R.id.ivDelAll, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
        sViewsWithIds.put(R.id.valueText, 8);
        sViewsWithIds.put(R.id.iconImage, 9);
        sViewsWithIds.put(R.id.contentLayout, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.integral, 12);
        sViewsWithIds.put(R.id.integralCount, 13);
        sViewsWithIds.put(R.id.status, 14);
        sViewsWithIds.put(R.id.timer, 15);
        sViewsWithIds.put(R.id.titleText, 16);
        sViewsWithIds.put(R.id.txtCount, 17);
        sViewsWithIds.put(R.id.txtCount1, 18);
        sViewsWithIds.put(R.id.txtCount2, 19);
        sViewsWithIds.put(R.id.txtCount3, 20);
        sViewsWithIds.put(R.id.txtCount4, 21);
        sViewsWithIds.put(R.id.txtTip, 22);
        sViewsWithIds.put(R.id.toolBar, 23);
    }

    /**
     * It starts at -1 with every bit set, so hasPendingBindings is true even before the
     * constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityDocumentImportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 24 slots: index 0 for the root plus the 23 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private ActivityDocumentImportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (LinearLayoutCompat) bindings[9], (ConstraintLayout) bindings[10], (NestedScrollView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (View) bindings[23]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root lets the data binding library find this binding from the view later.
        setRootTag(root);
        // This schedules the first binding pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this instance's lock, so hasPendingBindings
        // sees the latest value set here or by executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so a field change never leads to a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since there is no expression to write to any view.
        // Afterwards hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
