/*
 * Binds a screen's views to a UserFragment and a UserViewModel. Each setter stores its object, ORs
 * a dirty bit and requests a rebind. executeBindings then takes and clears the bits under the
 * lock. On a full invalidate it attaches three click listeners; depending on the bits, it passes
 * the fragment to the included vipSection binding and sets the view model's adapter on
 * recyclerView. Each listener is a PositionClickListener carrying a position, and clicks come back
 * through onPositionClick, which picks the target by that position. mViewModel, mFragment and the
 * view references are declared in FragmentUsercenterBinding.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.adapter.language.ItemListAdapter;
import com.pelmezo.recording2text.module.main.fragment.UserFragment;
import com.pelmezo.recording2text.module.main.fragment.UserViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.view.scrollview.OverScrollLayout;

public class UserFragmentBinding extends FragmentUsercenterBinding implements PositionClickListener.OnPositionClickCallback {

    /**
     * The user_icons layout is included inside the view at binding index 1, and its binding lands
     * at index 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids found by id instead of by tag, mapped to slots 7 to 13 of the 14-slot bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These listeners carry positions 3, 1 and 2. onPositionClick routes each click by that
     * position, not by which view was clicked.
     */
    @NonNull
    private final View.OnClickListener clickListener3;
    @NonNull
    private final View.OnClickListener clickListener1;
    @NonNull
    private final View.OnClickListener clickListener2;
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Dirty bits: 0x1 user_icons include, 0x2 fragment, 0x4 view model, 0x8 full invalidate.
     * Starts with every bit set until the constructor's invalidateAll leaves only 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"user_icons"}, new int[]{6}, new int[]{R.layout.user_icons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBg, 7);
        sViewsWithIds.put(R.id.guideline5, 8);
        sViewsWithIds.put(R.id.ivSettings, 9);
        sViewsWithIds.put(R.id.tvId, 10);
        sViewsWithIds.put(R.id.centerGuide, 11);
        sViewsWithIds.put(R.id.guidelineMiddle, 12);
        sViewsWithIds.put(R.id.guidelineEnd, 13);
    }

    public UserFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private UserFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, the included user_icons binding, handled as
        // case 0 in onFieldChange. Each cast must match the slot set up in the static block; for
        // example, slot 6 holds the user_icons binding.
        super(bindingComponent, root, 1
                , (Guideline) bindings[13], (Guideline) bindings[12], (ImageView) bindings[7]
                , (ImageView) bindings[11], (ImageView) bindings[9], (ImageView) bindings[2]
                , (ConstraintLayout) bindings[4], (UserFragmentBinding2) bindings[6], (OverScrollLayout) bindings[8]
                , (RecyclerView) bindings[5], (FrameLayout) bindings[0], (TextView) bindings[10]
                , (TextView) bindings[3]
        );
        this.ivUserImage.setTag(null);
        this.settingsImage.setTag(null);
        setContainedBinding(vipSection);
        this.contentLayout = (ConstraintLayout) bindings[1];
        contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tvUserName.setTag(null);
        this.tvUserId.setTag(null);
        setRootTag(root);
        // 侦听回调
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener2 = new PositionClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        boolean userViewModelJavaLangObjectNull;
        boolean userFragmentJavaLangObjectNull;
        // Position 1 (ivUserImage) and position 2 (tvUserId) both call onUserInfoClick on the view
        // model; position 3 (settingsImage) calls copyUserId on the fragment. Each does nothing
        // while its target is null, and any other position is ignored.
        switch (position) {
            case 1:
                // localize variables for thread safety
                UserViewModel userViewModel = this.mViewModel;
                // userViewModel != null
                userViewModelJavaLangObjectNull = userViewModel != null;
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.onUserInfoClick();
                }
                break;
            case 2:
                // localize variables for thread safety
                userViewModel = this.mViewModel;
                // userViewModel != null
                userViewModelJavaLangObjectNull = userViewModel != null;
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.onUserInfoClick();
                }
                break;
            case 3:
                // localize variables for thread safety
                UserFragment userFragment = this.mFragment;
                // userFragment != null
                userFragmentJavaLangObjectNull = userFragment != null;
                if (userFragmentJavaLangObjectNull) {
                    userFragment.copyUserId();
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        UserViewModel userViewModel;
        ItemListAdapter userViewModelAdapter;
        boolean userViewModelJavaLangObjectNull;
        UserFragment userFragment;
        // Take-and-clear under the lock, so bits set while this pass runs are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        userFragment = this.mFragment;
        userViewModel = this.mViewModel;

        userViewModelAdapter = null;

        // 0xc is 0x8 | 0x4. A null view model leaves the adapter null, so
        // recyclerView.setAdapter(null) below detaches any previous adapter.
        if ((dirtyFlags & 0xcL) != 0L) {

            userViewModelJavaLangObjectNull = userViewModel != null;
            if (userViewModelJavaLangObjectNull) {
                // 读取 mUserViewModel.adapter
                userViewModelAdapter = userViewModel.getAdapter();
            }
        }

        // Only a full invalidate (0x8) attaches listeners. Setting a fragment or view model never
        // reattaches them, and none is needed, since the listeners read mViewModel and mFragment
        // at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            // 设置点击监听
            this.ivUserImage.setOnClickListener(this.clickListener1);
            this.settingsImage.setOnClickListener(this.clickListener3);
            this.tvUserId.setOnClickListener(this.clickListener2);
        }

        // 0xa is 0x8 | 0x2, so setViewModel alone (0x4) does not pass the fragment to vipSection
        // again.
        if ((dirtyFlags & 0xaL) != 0L) {
            this.vipSection.setFragment(userFragment);
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            this.recyclerView.setAdapter(userViewModelAdapter);
        }
        // Runs vipSection's pending work on every pass.
        ViewDataBinding.executeBindingsOn(this.vipSection);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or vipSection has pending bindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.vipSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any existing bits with 0x8, then invalidates vipSection and requests one
            // rebind.
            this.mDirtyFlags = 8L;
        }
        this.vipSection.invalidateAll();
        requestRebind();
    }

    /**
     * 同时把生命周期所有者传给包含的绑定。
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.vipSection.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the user_icons binding, is observed; a change there with fieldId 0
        // sets bit 0x1.
        switch (localFieldId) {
            case 0:
                return onChangeUserIcons((UserFragmentBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserIcons(UserFragmentBinding2 UserIcons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable UserFragment argFragment) {
        // Marks bit 0x2 so the next pass hands the fragment to vipSection; clicks at position 3
        // read mFragment directly and need no rebind.
        this.mFragment = argFragment;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserViewModel argViewModel) {
        // Marks bit 0x4 so the next pass re-reads getAdapter from the new view model and sets it
        // on recyclerView.
        this.mViewModel = argViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

}
