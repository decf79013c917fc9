/*
 * Concrete binding for a detail layout with no variables. It resolves 22 mapped ids plus the root
 * into a bindings array and passes the typed views to ActivitySetBinding. Slot 1 is an included
 * layout, which gets its own FooterBinding. A dirty flag drives the rebind cycle: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public class ItemRecordDetailBinding extends ActivitySetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets a fixed slot from 1 to 22, and the constructor reads the view back from
        // that slot. Changing a number here without changing the matching cast below puts the
        // wrong view, or the wrong type, into the superclass.
        sViewsWithIds.put(R.id.includedView, 1);
        sViewsWithIds.put(R.id.bottomPanel, 2);
        sViewsWithIds.put(R.id.actionButton, 3);
        sViewsWithIds.put(R.id.toolRow, 4);
        sViewsWithIds.put(R.id.volumePanel, 5);
        sViewsWithIds.put(R.id.timerPanel, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.shareRow, 8);
        sViewsWithIds.put(R.id.headerRow, 9);
        sViewsWithIds.put(R.id.listRow, 10);
        sViewsWithIds.put(R.id.subtitleText, 11);
        sViewsWithIds.put(R.id.extraRow1, 12);
        sViewsWithIds.put(R.id.extraText2, 13);
        sViewsWithIds.put(R.id.autoSaveCheck, 14);
        sViewsWithIds.put(R.id.contentRow, 15);
        sViewsWithIds.put(R.id.timeText, 16);
        sViewsWithIds.put(R.id.extraRow2, 17);
        sViewsWithIds.put(R.id.statusText, 18);
        sViewsWithIds.put(R.id.wifiCheck, 19);
        sViewsWithIds.put(R.id.footerRow, 20);
        sViewsWithIds.put(R.id.extraText1, 21);
        sViewsWithIds.put(R.id.modePanel, 22);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemRecordDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: index 0 for the root plus the 22 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemRecordDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows ActivitySetBinding's constructor, not slot order. For example, slot 3
        // is passed first and slot 2 becomes the Button.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[20]
            , (CheckBox) bindings[14]
            , (CheckBox) bindings[19]
            , (Button) bindings[2]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , bindings[1] != null ? FooterBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[5]
            );
        // Slot 0 always holds the root, which must be a ConstraintLayout or this cast fails.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 1 and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object
        , int index) {
        // A field count of 0 means no observable is registered, so no change needs handling.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
