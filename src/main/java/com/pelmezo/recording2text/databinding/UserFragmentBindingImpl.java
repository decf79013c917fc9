/*
 * A concrete binding for the user screen that routes taps on the title bar to
 * UserFragment.onClickBuyVip. mapBindings fills a six-slot array, with ad_cl, iv_avatar,
 * user_phone and user_name fixed to slots 2 to 5. Slot 0 is the FrameLayout root and slot 1 is the
 * title bar. One PositionClickListener with position 1 calls back into onPositionClick, and
 * executeBindings attaches it once invalidateAll has set the 0x2 dirty bit. The fragment arrives
 * either through setFragment or through setVariable with ID 3.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class UserFragmentBindingImpl extends UserFragmentBinding2 implements PositionClickListener.OnPositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts _sIncludes = null;
    private static final SparseIntArray _sViewsWithIds;
    static {
        _sViewsWithIds = new SparseIntArray();
        _sViewsWithIds.put(R.id.ad_cl, 2);
        _sViewsWithIds.put(R.id.iv_avatar, 3);
        _sViewsWithIds.put(R.id.user_phone, 4);
        _sViewsWithIds.put(R.id.user_name, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    // dirty flags
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback1;

    public UserFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, _sIncludes, _sViewsWithIds));
    }
    private UserFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull android.view.View root, Object[] bindings) {
        // Slot 2, registered for ad_cl, fills userHeader. Slot 5 (user_name) is passed before slot
        // 4 (user_phone) to match the order of the parameters.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags left by the layout on the views this class keeps.
        this.titlebar.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to exactly 0x2, so the next executeBindings attaches the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable ID 3 is recognised. Any other ID leaves the binding unchanged and returns
        // false, telling the caller that the variable was not applied.
        if (3 == variableId) {
            setFragment((com.pelmezo.recording2text.module.main.fragment.UserFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // --------------------------------------------------------------- Setter

    @Override
    public void setFragment(@Nullable com.pelmezo.recording2text.module.main.fragment.UserFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same ID 3 that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    // --------------------------------------------------------------- Listeners
    // Listener Stub Implementations

    @Override
    public final void onPositionClick(int position, android.view.View view) {
      // fragment != null
      boolean fragmentJavaLangObjectNull = false;
      // fragment
      com.pelmezo.recording2text.module.main.fragment.UserFragment fragment = mFragment;

      // The local copy keeps the check and the call on one reference. With no fragment set the tap
      // is ignored, and the position is never examined because only one listener exists.
      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {




          fragment.onClickBuyVip();
      }
    }

    // --------------------------------------------------------------- ... DataBinder implementation
    // Methods

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setFragment during this pass
            // leaves its bit for the next one.
            this.mDirtyFlags = 0;
        }
        // Bit 0x1 from setFragment alone does not attach the listener; the listener is wired only
        // after invalidateAll has set 0x2.
        if ((dirtyFlags & 0x2L) != 0) {

            this.titlebar.setOnClickListener(this.mCallback1);
        }
    }
}
