/*
 * Builds the binding for a layout whose root is a ConstraintLayout holding one
 * LottieAnimationView, and hands that view to the LoadingBinding constructor. No variable or
 * observable field is bound here: setVariable and onFieldChange return false for every id, and
 * executeBindings writes nothing to the views and only clears the dirty flag.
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

/**
 * Binds fragment_guide_4: the views of LoadingBinding by their ids. The layout binds no expression, so a
 * variable set here is only kept for the callers that read it.
 */
public class LottieOverlayBindingImpl extends LoadingBinding {
    /**
     * Maps view ids to slots of the bindings array. Slot 0 holds the root, so the single entry
     * puts animationView at slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.animationView, 1);
    }

    /**
     * All bits are set at the start, so hasPendingBindings is true before the first bind.
     * invalidateAll then sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public LottieOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the bindings array: the root goes at index 0 and the animation view
        // at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LottieOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked. The cast throws if the view with the animationView id
        // is not a LottieAnimationView.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a rebind as pending, and executeBindings sets it back to 0.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
