/*
 * Binds the guide pager layout. The constructor maps the pager, four images and two texts into
 * slots 1 to 7, passes them to ActivityGuideBinding and schedules one bind. No expressions or
 * observed fields exist here, so the dirty mask has a single bit and each bind pass just clears
 * it.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmezo.recording2text.R;

public class PagerBindingImpl extends ActivityGuideBinding {

    private static final ViewDataBinding.IncludedLayouts mIncludes = null;

    /**
     * Slot 0 is the root ConstraintLayout, found by its binding tag rather than through this map;
     * the 8 below is the slot count.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.viewPager, 1);
        sparseIntArray.put(R.id.pagerImage1, 2);
        sparseIntArray.put(R.id.pagerImage2, 3);
        sparseIntArray.put(R.id.pagerImage3, 4);
        sparseIntArray.put(R.id.pagerImage4, 5);
        sparseIntArray.put(R.id.pagerText2, 6);
        sparseIntArray.put(R.id.pagerText1, 7);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public PagerBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, mIncludes, sViewsWithIds));
    }

    private PagerBindingImpl(DataBindingComponent component,
                             View root, Object[] bindings) {
        super(component, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ViewPager) bindings[1]
        );
        // -1 marks everything dirty until invalidateAll replaces it with the single bit 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared in the super call, so no change notifications arrive
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply; clearing the mask is what makes hasPendingBindings return false after
        // a pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
