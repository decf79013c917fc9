/*
 * Declares the abstract base binding for a purchase screen. A generated subclass calls the
 * protected constructor once with the layout's views and implements setViewModel, and subclass
 * code is where the protected viewModel gets its value. The constructor stores views by argument
 * position into public final fields that callers read directly. Many views are stored twice, once
 * under a descriptive name and once under the name the layout's bindings use. Both fields then
 * reference the same widget object, so a listener, text or visibility set through one shows
 * through the other.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.module.main.view.AutoCenterHorizontalScrollView;
import com.pelmezo.recording2text.view.banner.MyBannerViewPager;

/**
 * Base binding for the purchase screen. A subclass supplies setViewModel and the bindings that use
 * viewModel.
 */
public abstract class ActivityPayLocalCBinding extends ViewDataBinding {

    public final ImageView backButton;
    public final CheckBox agreeCheckBox;
    public final CheckBox policyCheckBox;
    public final MotionLayout motionLayout;
    public final ConstraintLayout headerLayout;
    public final RecyclerView planRecyclerView;
    public final ImageView shareIcon;
    public final LinearLayout monthlyPlanLayout;
    public final LinearLayout yearlyPlanLayout;
    public final ImageView vipIcon;
    public final ImageView proIcon;
    public final ImageView coinIcon;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout priceLayout;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView descriptionText;
    public final ConstraintLayout bottomLayout;
    public final ImageView closeButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView buyButtonText;
    /**
     * Typed as a plain View, so callers must cast it before using any subclass-specific method.
     */
    public final View view;
    public final TextView discountText;
    public final AutoCenterHorizontalScrollView tabScrollView;
    public final View bottomDivider;
    // The views the layout's bindings (VipActivityBinding) set, by the names they use there.
    public final ConstraintLayout btnYear;
    public final TextView upgradeBtn;
    public final TextView yearPackage;
    public final ConstraintLayout btnMonth;
    public final TextView tvMonth;
    public final TextView tvPrice;
    public final ImageView homeClose;
    public final ImageView icon9;
    public final ImageView iconYawp;
    public final ImageView iconvip9;
    public final LinearLayout icondh9;
    public final CheckBox iconCheck10;
    public final LinearLayout monthLayout;
    public final CheckBox iconCheck211;
    public final RelativeLayout iconvip10;
    public final TextView yearlyOriginalPrice;
    /**
     * The constructor never writes this field, so it holds null until subclass code assigns it.
     */
    protected BuyPayViewModel viewModel;

    /**
     * Nothing here checks arguments for null; whatever the caller passes, null included, is stored
     * as is and only fails later where that field is dereferenced.
     */
    protected ActivityPayLocalCBinding(
            Object bindings,
            View root,
            int n,
            AutoCenterHorizontalScrollView tabScrollView,
            MyBannerViewPager viewPager,
            ImageView backButton,
            ConstraintLayout headerLayout,
            ConstraintLayout footerLayout,
            ConstraintLayout footerLayout2,
            CheckBox agreeCheckBox,
            CheckBox policyCheckBox,
            View view,
            LinearLayout linearLayout,
            CoordinatorLayout viewPager3,
            ImageView vipIcon,
            ImageView proIcon,
            ImageView coinIcon,
            ImageView shareIcon,
            ImageView closeButton,
            ImageView imageView4,
            LinearLayout monthlyPlanLayout,
            LinearLayout linearLayout3,
            ConstraintLayout banner,
            LinearLayout footerLayout3,
            NestedScrollView scrollView,
            ImageView listItem,
            RecyclerView planRecyclerView,
            MotionLayout motionLayout,
            LinearLayout linearLayout5,
            ConstraintLayout footerLayout4,
            RelativeLayout relativeLayout,
            TextView buyButtonText,
            TextView titleText,
            TextView subtitleText,
            TextView priceText,
            TextView priceBenefitText,
            TextView discountText,
            TextView descriptionText,
            TextView whatisVIPText,
            TextView recommendText,
            View bottomDivider
    ) {
        // Only some of the passed views are kept; the rest are used nowhere in this class. Fields
        // take their argument by position, not by matching name: priceLayout comes from
        // footerLayout2, yearlyPlanLayout from footerLayout3, shareIcon from listItem,
        // bottomLayout from footerLayout4, subtitleText from recommendText and originalPriceText
        // from priceBenefitText. Callers must keep argument order in step with this list.
        super(bindings, root, n);
        this.tabScrollView = tabScrollView;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.priceLayout = footerLayout2;
        this.agreeCheckBox = agreeCheckBox;
        this.policyCheckBox = policyCheckBox;
        this.view = view;
        this.vipIcon = vipIcon;
        this.proIcon = proIcon;
        this.coinIcon = coinIcon;
        this.closeButton = closeButton;
        this.monthlyPlanLayout = monthlyPlanLayout;
        this.yearlyPlanLayout = footerLayout3;
        this.shareIcon = listItem;
        this.planRecyclerView = planRecyclerView;
        this.motionLayout = motionLayout;
        this.bottomLayout = footerLayout4;
        this.titleText = titleText;
        this.subtitleText = recommendText;
        this.priceText = priceText;
        this.originalPriceText = priceBenefitText;
        this.buyButtonText = buyButtonText;
        this.discountText = discountText;
        this.descriptionText = descriptionText;
        this.bottomDivider = bottomDivider;
        // From here the fields are second names for views already stored above: btnYear is the
        // same ConstraintLayout as footerLayout, and btnMonth the same as headerLayout.
        this.btnYear = footerLayout;
        // upgradeBtn shares its TextView with discountText, and yearPackage shares its TextView
        // with descriptionText.
        this.upgradeBtn = discountText;
        this.yearPackage = descriptionText;
        this.btnMonth = headerLayout;
        // tvMonth is priceText's view, while tvPrice on the next line is the priceBenefitText view
        // that originalPriceText also holds, not priceText.
        this.tvMonth = priceText;
        this.tvPrice = priceBenefitText;
        // homeClose is closeButton, and the next three follow the icons in order: icon9 is
        // vipIcon, iconYawp is proIcon and iconvip9 is coinIcon.
        this.homeClose = closeButton;
        this.icon9 = vipIcon;
        this.iconYawp = proIcon;
        this.iconvip9 = coinIcon;
        // icondh9 and monthlyPlanLayout are one LinearLayout, as are iconCheck10 and agreeCheckBox
        // on the next line.
        this.icondh9 = monthlyPlanLayout;
        this.iconCheck10 = agreeCheckBox;
        // monthLayout comes from footerLayout3, the same view yearlyPlanLayout holds, and
        // iconCheck211 below is policyCheckBox.
        this.monthLayout = footerLayout3;
        this.iconCheck211 = policyCheckBox;
        // relativeLayout reaches a field only here, so iconvip10 is the one way to get that view
        // from this binding.
        this.iconvip10 = relativeLayout;
        // yearlyOriginalPrice is the very TextView stored as buyButtonText.
        this.yearlyOriginalPrice = buyButtonText;
    }

    /**
     * Implementations store the model in viewModel and schedule a rebind.
     */
    public abstract void setViewModel(BuyPayViewModel viewModel);
}
