/*
 * Binds the settings layout's fifteen id-mapped views into ControlPanelBinding without observing
 * any data. The constructor maps the views once, and the binding lifecycle only moves a single
 * dirty bit between set and cleared. With zero local observable slots, no LiveData or observable
 * field can reach onFieldChange. A pending bind therefore comes only from invalidateAll, and
 * executeBindings just clears the bit.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public class SettingsBinding extends ControlPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 with every bit set; the constructor's invalidateAll then replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 15 of the bindings array, and the constructor casts each slot
        // to the type the base class expects. A number out of step with its cast throws
        // ClassCastException.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.centerPanel, 2);
        sViewsWithIds.put(R.id.messageIcon, 3);
        sViewsWithIds.put(R.id.listText, 4);
        sViewsWithIds.put(R.id.stopIcon, 5);
        sViewsWithIds.put(R.id.rightPanel, 6);
        sViewsWithIds.put(R.id.listIcon, 7);
        sViewsWithIds.put(R.id.messageText, 8);
        sViewsWithIds.put(R.id.pauseIcon, 9);
        sViewsWithIds.put(R.id.leftPanel, 10);
        sViewsWithIds.put(R.id.plusIcon, 11);
        sViewsWithIds.put(R.id.plusText, 12);
        sViewsWithIds.put(R.id.playIcon, 13);
        sViewsWithIds.put(R.id.bottomBar, 14);
        sViewsWithIds.put(R.id.shareMenuIcon, 15);
    }

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has sixteen slots: slot 0 is the root LinearLayout, and slots 1 to 15 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16
                , sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding registers no observable slots.
        super(bindingComponent, root, 0
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[2]
                , (ImageView) bindings[11]
                , (ImageView) bindings[13]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (TextView) bindings[12]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
        );
        // Slot 0 is the layout root; it is tagged for mapping like the others, so its tag is
        // cleared after the lookup.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so there is never a change to handle.
        return false;
    }
}
