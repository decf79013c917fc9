/*
 * Holds the fragment_main views that a subclass finds and passes in: the banner pager of
 * BannerBean items, a Lottie view and the tool-entry binding. inflate builds the instance through
 * the data-binding library's default component, without a parent.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.network.beans.config.BannerBean;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Data-binding base for fragment_main, the home page: its banner, the floating Lottie entry and
 * the tool entries (main_tools, included).
 */
public abstract class BannerBinding extends ViewDataBinding {
    @NonNull
    public final BannerViewPager<BannerBean> bannerViewPager;
    @NonNull
    public final LottieAnimationView lottieView;
    /**
     * May be null; BannerScrollBindingImpl passes null when the layout gives it no view for that
     * slot.
     */
    @Nullable
    public final MainToolsBinding toolbarBinding;

    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            BannerViewPager<BannerBean> bannerViewPager, LottieAnimationView lottieView,
                            MainToolsBinding toolbarBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerViewPager = bannerViewPager;
        this.lottieView = lottieView;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * Inflates with no parent and attachToParent false, so the caller must add the root view
     * itself.
     */
    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
