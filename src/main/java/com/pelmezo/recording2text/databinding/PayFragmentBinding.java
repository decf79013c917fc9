package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.view.viewpager.IndexViewPager;

/**
 * Base binding for the pay layout. It exposes the views as public final fields, set once in the
 * constructor. The view model is held for subclasses to bind against.
 */
public abstract class PayFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final ImageView imageVipBadge;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final LinearLayout layoutBanner;
    @NonNull
    public final LottieAnimationView animPayLoading;
    @NonNull
    public final LottieAnimationView animPaySuccess;
    @NonNull
    public final LottieAnimationView animVipIcon;
    @NonNull
    public final LottieAnimationView animPayIcon;
    @NonNull
    public final LinearLayout layoutVipOptions;
    @NonNull
    public final LinearLayout layoutPayOptions;
    @NonNull
    public final LinearLayout layoutAliPay;
    @NonNull
    public final LinearLayout layoutWechatPay;
    @NonNull
    public final ConstraintLayout layoutPayRoot;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textHint;
    @NonNull
    public final TextView textFooter;
    @NonNull
    public final IndexViewPager pagerBanner;
    /**
     * Null until setViewModel is called. Subclasses must handle the null case when binding.
     */
    @Nullable
    protected MainViewModel viewModel;

    /**
     * localFieldCount sets how many observable slots the base binding tracks. The view arguments
     * must follow the slot order that the subclass maps from the layout.
     */
    protected PayFragmentBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout layoutRoot, ImageView imageVipBadge, View viewDivider, LinearLayout layoutBanner, LottieAnimationView animPayLoading, LottieAnimationView animPaySuccess, LottieAnimationView animVipIcon, LottieAnimationView animPayIcon, LinearLayout layoutVipOptions, LinearLayout layoutPayOptions, LinearLayout layoutAliPay, LinearLayout layoutWechatPay, ConstraintLayout layoutPayRoot, TextView textTitle, TextView textSubtitle, TextView textHint, TextView textFooter, IndexViewPager pagerBanner) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imageVipBadge = imageVipBadge;
        this.viewDivider = viewDivider;
        this.layoutBanner = layoutBanner;
        this.animPayLoading = animPayLoading;
        this.animPaySuccess = animPaySuccess;
        this.animVipIcon = animVipIcon;
        this.animPayIcon = animPayIcon;
        this.layoutVipOptions = layoutVipOptions;
        this.layoutPayOptions = layoutPayOptions;
        this.layoutAliPay = layoutAliPay;
        this.layoutWechatPay = layoutWechatPay;
        this.layoutPayRoot = layoutPayRoot;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textHint = textHint;
        this.textFooter = textFooter;
        this.pagerBanner = pagerBanner;
    }

    /**
     * Subclasses store the model and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
