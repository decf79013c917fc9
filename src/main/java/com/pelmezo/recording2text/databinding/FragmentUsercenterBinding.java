/*
 * Base for the user-center fragment's data binding. It keeps nine views as public final fields and
 * two bindable slots, the view model and the fragment. A subclass fills both slots through the
 * abstract setters, and the getters read them back.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.main.fragment.UserFragment;
import com.pelmezo.recording2text.module.main.fragment.UserViewModel;
import com.pelmezo.recording2text.view.scrollview.OverScrollLayout;

public abstract class FragmentUsercenterBinding extends ViewDataBinding {
    public final ImageView ivVipIcon;

    public final ImageView settingsImage;

    public final ImageView ivUserImage;

    public final ConstraintLayout layoutUserInfo;

    public final UserFragmentBinding2 vipSection;

    public final RecyclerView recyclerView;

    public final FrameLayout frameContainer;

    public final TextView tvUserId;
    public final TextView tvUserName;
    @Bindable
    protected UserViewModel mViewModel;
    @Bindable
    protected UserFragment mFragment;

    protected FragmentUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline bannerGuideline, Guideline bannerTopGuideline,
                                  ImageView avatarBg, ImageView avatar2, ImageView avatarView, ImageView bannerImage, ConstraintLayout contentLayout,
                                  UserFragmentBinding2 refreshLayout, OverScrollLayout overscrollLayout, RecyclerView recyclerView, FrameLayout frameContainer,
                                  TextView titleText3, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are filled by argument position, and several parameter names differ from their
        // fields: avatarBg goes to ivVipIcon, avatarView to settingsImage, bannerImage to
        // ivUserImage, contentLayout to layoutUserInfo, refreshLayout to vipSection, titleText3 to
        // tvUserId and nameText to tvUserName.
        this.ivVipIcon = avatarBg;
        this.settingsImage = avatarView;
        this.ivUserImage = bannerImage;
        this.layoutUserInfo = contentLayout;
        this.vipSection = refreshLayout;
        this.recyclerView = recyclerView;
        this.frameContainer = frameContainer;
        this.tvUserId = titleText3;
        this.tvUserName = nameText;
    }

    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(@Nullable UserFragment fragment);

    @Nullable
    public UserFragment getFragment() {
        // Returns mFragment as a subclass left it; null until one is set.
        return mFragment;
    }
}
