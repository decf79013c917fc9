/*
 * Binds a layout that has no binding expressions: it only locates four id-tagged views plus the
 * root and hands them to the ActivityPolyphonicBinding constructor. Its single dirty bit is set by
 * invalidateAll and cleared by executeBindings, which has nothing else to do.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public class PromptItemBinding extends ActivityPolyphonicBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root LinearLayout, so the array is sized 5.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbarStub, 1);
        sViewsWithIds.put(R.id.space, 2);
        sViewsWithIds.put(R.id.watermark, 3);
        sViewsWithIds.put(R.id.dropIcon, 4);
    }

    public PromptItemBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 5, sIncludes, sViewsWithIds));
    }

    private PromptItemBinding(DataBindingComponent bindings, View root, Object[] objectArray) {
        // The view in slot 1 is wrapped in a FooterBinding only when it is present, otherwise null
        // is passed. The dropIcon view in slot 4 is cast to TextView, so it must be a TextView.
        super(bindings, root, 0, (TextView)objectArray[4], objectArray[1] != null ? FooterBinding.bind((View)objectArray[1]) : null, (View)objectArray[2], (TextView)objectArray[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)objectArray[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable values are registered (the local field count is 0), so no field change
        // ever calls for a rebind.
        return false;
    }
}
