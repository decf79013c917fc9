/*
 * Concrete binding for a small layout with no variables and no observable fields. It maps the ids
 * in sViewsWithIds to slots in a bindings array and hands the typed views to LoadingDialogBinding.
 * A single dirty flag keeps the framework's rebind cycle: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;

public class ItemHeaderBinding2 extends LoadingDialogBinding {

    /**
     * Null means the layout has no included layouts whose bindings need to be built.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 0 is taken by the root view, so the ids fill slots 1 to 3.
        sViewsWithIds.put(R.id.lottieLoading, 1);
        sViewsWithIds.put(R.id.titleText6, 2);
        sViewsWithIds.put(R.id.shareMenuIcon, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ItemHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root at 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed, which is why onFieldChange can always
        // return false. Arguments follow the superclass parameter order rather than index order,
        // so slot 3 comes first.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LottieAnimationView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag stops it from being read as a layout tag; setRootTag then marks
        // the root as owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags starts as all ones and this
        // call sets it to 1.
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
                // One bit is enough because only the whole layout can be invalidated.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object
        , int index) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
