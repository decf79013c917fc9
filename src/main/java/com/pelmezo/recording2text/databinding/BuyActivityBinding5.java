/*
 * Abstract ViewDataBinding that holds final references to a banner pager, two images, two text
 * views, two check boxes, two linear layouts, a constraint layout and five nested include
 * bindings, all supplied through the protected constructor. A concrete subclass finds the views,
 * passes them up through that constructor and implements setBuyActivity to supply a
 * BuyPayViewModel. Callers read the public fields directly, and none of the final fields change
 * after construction.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.zhpan.bannerview.BannerViewPager;

public abstract class BuyActivityBinding5 extends ViewDataBinding {

    @NonNull
    public final BannerViewPager bannerPager;
    @NonNull
    public final ImageView imageTop;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final CheckBox checkBoxSecond;
    @NonNull
    public final RecyclerListBinding fragmentLocalPayUserComment;
    @NonNull
    public final PanelBinding3 itemBottom;
    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final LinearLayout layoutStart;

    @NonNull
    public final LinearLayout layoutEnd;

    /**
     * Bindable variable that layout expressions can read; the constructor never sets it, so it
     * stays null until a subclass's setBuyActivity stores a value.
     */
    @Bindable
    protected BuyPayViewModel mBuyActivity;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final BuyActivityBinding headerBinding;

    @NonNull
    public final BuyCardBaseBinding footerBinding;

    @NonNull
    public final BuyPriceBaseBinding contentBinding;
    @NonNull
    public final TextView textBottom;

    protected BuyActivityBinding5(Object _bindingComponent, View _root, int _localFieldCount, BannerViewPager bannerPager
            , ImageView imageTop, TextView titleText, CheckBox checkBox, CheckBox checkBoxSecond,
                                  RecyclerListBinding fragmentLocalPayUserComment, PanelBinding3 itemBottom,
                                  ImageView imageBottom, ImageView imageViewLeftBottom, ImageView imageViewRightBottom,
                                  LinearLayout layoutStart, LinearLayout layoutEnd, LinearLayout layoutBottom,
                                  NestedScrollView scrollView, ConstraintLayout constraintLayout,
                                  BuyActivityBinding headerBinding, BuyCardBaseBinding footerBinding,
                                  BuyPriceBaseBinding contentBinding, RelativeLayout relativeLayout,
                                  TextView leftBottom, TextView rightBottom, TextView textBottom) {
        // The superclass receives the binding component, the inflated root and the count of
        // observable local fields the binding tracks; Java requires this call to run before any
        // field below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.imageTop = imageTop;
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.checkBoxSecond = checkBoxSecond;
        this.fragmentLocalPayUserComment = fragmentLocalPayUserComment;
        this.itemBottom = itemBottom;
        this.imageBottom = imageViewLeftBottom;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutBottom;
        this.constraintLayout = constraintLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.contentBinding = contentBinding;
        this.textBottom = rightBottom;
    }

    /**
     * Implemented by the concrete subclass; the Nullable annotation allows callers to pass null.
     */
    public abstract void setBuyActivity(@Nullable BuyPayViewModel buyActivity);
}
