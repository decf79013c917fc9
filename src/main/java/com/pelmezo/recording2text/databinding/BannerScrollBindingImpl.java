/*
 * Builds the binding for fragment_main by having mapBindings collect the root and the id'd views
 * into a four-slot array, then handing the views to BannerBinding by slot. A single dirty bit is
 * set by invalidateAll and cleared by executeBindings, and hasPendingBindings only reports it,
 * since there is nothing to bind.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.network.beans.config.BannerBean;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds fragment_main: the views of BannerBinding by their ids; the tool entries are bound by
 * MainToolsBinding. The layout binds no expression.
 */
public class BannerScrollBindingImpl extends BannerBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root ConstraintLayout, so
     * the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bannerViewPager, 1);
        sViewsWithIds.put(R.id.lottieView, 2);
        sViewsWithIds.put(R.id.toolbarBinding, 3);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public BannerScrollBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BannerScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds the included tool-entry view; when it is null, toolbarBinding stays null
        // instead of bind being called on nothing.
        super(bindingComponent, root, 0, (BannerViewPager) bindings[1], (LottieAnimationView) bindings[2],
                bindings[3] != null ? MainToolsBinding.bind((View) bindings[3]) : null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the library can find the binding again from the view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The binding has no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, the pass only clears the flag so that hasPendingBindings turns
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
