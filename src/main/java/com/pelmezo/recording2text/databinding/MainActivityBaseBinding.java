/*
 * Gives the main screen typed access to four tab entries, each given as an icon, a text and a
 * layout. It also exposes the floating add button with its delegate view, the record panel and the
 * paging container. A subclass supplies the binding logic through setViewModel, while this base
 * only stores views and returns whatever model sits in mViewModel.
 */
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
 * Base binding for activity_main. It exposes the views as public final fields, set once in the
 * constructor. The view model is held for subclasses to bind against.
 */
public abstract class MainActivityBaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout floatingAdd;
    @NonNull
    public final ImageView floatingDelegateView;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout recordPanel;
    /**
     * The four tab icons and texts are numbered 0 to 3, while the four tab layouts are numbered 1
     * to 4. When pairing them, go by constructor order, not by the digit in the name.
     */
    @NonNull
    public final LottieAnimationView tabIcon0;
    @NonNull
    public final LottieAnimationView tabIcon1;
    @NonNull
    public final LottieAnimationView tabIcon2;
    @NonNull
    public final LottieAnimationView tabIcon3;
    @NonNull
    public final LinearLayout tabLayout1;
    @NonNull
    public final LinearLayout tabLayout2;
    @NonNull
    public final LinearLayout tabLayout3;
    @NonNull
    public final LinearLayout tabLayout4;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tabText0;
    @NonNull
    public final TextView tabText1;
    @NonNull
    public final TextView tabText2;
    @NonNull
    public final TextView tabText3;
    @NonNull
    public final IndexViewPager viewPager;
    /**
     * The base never assigns this field, so getViewModel returns null until a subclass stores a
     * model here.
     */
    @Nullable
    protected MainViewModel mViewModel;

    protected MainActivityBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout floatingAdd, ImageView floatingDelegateView, View divider, LinearLayout recordPanel, LottieAnimationView tabIcon0, LottieAnimationView tabIcon1, LottieAnimationView tabIcon2, LottieAnimationView tabIcon3, LinearLayout tabLayout1, LinearLayout tabLayout2, LinearLayout tabLayout3, LinearLayout tabLayout4, ConstraintLayout rootLayout, TextView tabText0, TextView tabText1, TextView tabText2, TextView tabText3, IndexViewPager viewPager) {
        // Gives ViewDataBinding the root view and the count of observable local fields before any
        // view field is set. All fields are then final, so they cannot change after construction.
        super(bindingComponent, root, localFieldCount);
        this.floatingAdd = floatingAdd;
        this.floatingDelegateView = floatingDelegateView;
        this.divider = divider;
        this.recordPanel = recordPanel;
        this.tabIcon0 = tabIcon0;
        this.tabIcon1 = tabIcon1;
        this.tabIcon2 = tabIcon2;
        this.tabIcon3 = tabIcon3;
        this.tabLayout1 = tabLayout1;
        this.tabLayout2 = tabLayout2;
        this.tabLayout3 = tabLayout3;
        this.tabLayout4 = tabLayout4;
        this.rootLayout = rootLayout;
        this.tabText0 = tabText0;
        this.tabText1 = tabText1;
        this.tabText2 = tabText2;
        this.tabText3 = tabText3;
        this.viewPager = viewPager;
    }

    /**
     * The only hook a subclass must implement. Storing the model in mViewModel is what makes
     * getViewModel return it.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
