package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.main.fragment.UserFragment;
import com.pelmezo.recording2text.module.main.fragment.UserViewModel;
import com.pelmezo.recording2text.view.scrollview.OverScrollLayout;

/**
 * Data-binding base for fragment_usercenter: the user's picture, name and id, the VIP icon and
 * section (an included layout), the settings entry and the list of items, with the fragment and
 * its UserViewModel.
 */
public abstract class FragmentUsercenterBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineMiddle;
    @NonNull
    public final ImageView ivVipIcon;
    @NonNull
    public final ImageView centerGuide;
    @NonNull
    public final ImageView settingsImage;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final ConstraintLayout layoutUserInfo;
    @NonNull
    public final UserFragmentBinding2 vipSection;
    @NonNull
    public final OverScrollLayout scrollLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvUserId;
    @NonNull
    public final TextView tvUserName;

    @Bindable
    protected UserFragment mFragment;
    @Bindable
    protected UserViewModel mViewModel;

    protected FragmentUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        Guideline guidelineEnd, Guideline guidelineMiddle, ImageView ivVipIcon,
                                        ImageView centerGuide, ImageView settingsImage, ImageView ivUserImage,
                                        ConstraintLayout layoutUserInfo, UserFragmentBinding2 vipSection,
                                        OverScrollLayout scrollLayout, RecyclerView recyclerView,
                                        FrameLayout rootLayout, TextView tvUserId, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineEnd = guidelineEnd;
        this.guidelineMiddle = guidelineMiddle;
        this.ivVipIcon = ivVipIcon;
        this.centerGuide = centerGuide;
        this.settingsImage = settingsImage;
        this.ivUserImage = ivUserImage;
        this.layoutUserInfo = layoutUserInfo;
        this.vipSection = vipSection;
        this.scrollLayout = scrollLayout;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.tvUserId = tvUserId;
        this.tvUserName = tvUserName;
    }

    public abstract void setFragment(@Nullable UserFragment fragment);

    @Nullable
    public UserFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }
}
