/*
 * Binds the VIP purchase page to a BuyPayViewModel and two included layouts. Five views get
 * position-numbered click listeners that forward to view-model handlers. LiveData for agreed, pay
 * method, selected VIP type and loading drive selected, checked, price and visibility state
 * through ViewBindingAdapter and VipPriceViewKt. Each change ORs one bit into mDirtyFlags and
 * requests a rebind; executeBindings takes and clears the bits, reads only the values whose masks
 * are dirty, updates the matching views and runs the included bindings last. Invalidation,
 * pending-state checks and the lifecycle owner are passed down to both included bindings.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.binding.VipPriceViewKt;
import com.pelmezo.recording2text.data.enums.EnPayMethodKey;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.view.banner.PayBanner;
import com.google.android.material.tabs.TabLayout;

/**
 * Is its own click callback: each PositionClickListener reports its number back into
 * onPositionClick.
 */
public class PayVipDetailBinding extends PayBinding2 implements PositionClickListener.OnPositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Slot 18 is the container for both included layouts; it and the root at slot 0 are held here
     * because the parent constructor does not take them.
     */
    private final LinearLayout mboundView18;
    /**
     * The digit in each listener name is the position it reports; for example, mCallback5 reports
     * 5, which triggers onBuyClick.
     */
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * Bits: 1 is agreed, 2 and 16 are the two included bindings, 4 is pay method, 8 is selected
     * VIP type, 32 is loading, 64 means the view model was replaced, and 128 is a full invalidate.
     */
    private long mDirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 2, 3 and 5 are LiveData registered in executeBindings; slots 1 and 4 are the
        // included bindings.
        switch (localFieldId) {
            case 0:
                return onChangeAgreed((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeVipDetailBinding((RecyclerListBinding) object, fieldId);
            case 2:
                return onChangePayMethod((MutableLiveData<EnPayMethodKey>) object, fieldId);
            case 3:
                return onChangeVipType((MutableLiveData<EnVipType>) object, fieldId);
            case 4:
                return onChangeUserCommentBinding((PanelBinding3) object, fieldId);
            case 5:
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    public PayVipDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the tree into a 33-entry array, using both the include table and the id table from
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private PayVipDetailBinding(DataBindingComponent bindingComponent, View root, Object[] viewIds) {
        // Six observable slots (0 to 5) and the mapped views go to the parent by array index;
        // slots 19 and 20 hold included bindings, not plain views.
        super(bindingComponent, root, 6, (PayBanner) viewIds[24], (ImageView) viewIds[32], (ConstraintLayout) viewIds[13], (ConstraintLayout) viewIds[8], (TextView) viewIds[7], (CheckBox) viewIds[6], (CheckBox) viewIds[4], (LinearLayout) viewIds[1], (RecyclerListBinding) viewIds[20], (PanelBinding3) viewIds[19], (ImageView) viewIds[23], (ImageView) viewIds[17], (ImageView) viewIds[22], (LinearLayout) viewIds[5], (LinearLayout) viewIds[21], (ConstraintLayout) viewIds[25], (LinearLayout) viewIds[3], (NestedScrollView) viewIds[29], (Space) viewIds[27], (TabLayout) viewIds[28], (RelativeLayout) viewIds[30], (TextView) viewIds[31], (TextView) viewIds[2], (TextView) viewIds[26], (TextView) viewIds[14], (TextView) viewIds[15], (TextView) viewIds[16], (TextView) viewIds[9], (TextView) viewIds[10], (TextView) viewIds[11], (TextView) viewIds[12]);
        this.mDirtyFlags = -1;
        this.buyLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.agreementCheckBox.setTag(null);
        this.autoRenewCheckBox.setTag(null);
        this.payLayout.setTag(null);
        // Links each included binding to this one, so a rebind request from it is routed through
        // this binding.
        setContainedBinding(this.memberInclude);
        setContainedBinding(this.priceInclude);
        this.logoImage.setTag(null);
        this.contentLayout.setTag(null);
        this.closeIcon.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) viewIds[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) viewIds[18];
        this.mboundView18 = linearLayout;
        linearLayout.setTag(null);
        this.discountText.setTag(null);
        this.monthPriceText.setTag(null);
        this.yearPriceText.setTag(null);
        this.yearPriceText.setTag(null);
        this.buyText.setTag(null);
        this.priceText.setTag(null);
        this.originalPriceText.setTag(null);
        this.originalPriceText.setTag(null);
        setRootTag(root);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback4 = new PositionClickListener(this, 4);
        // Queues the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 128 marks the one-time listener setup
        synchronized (this) {
            // Bit 128 is part of every mask executeBindings tests, so it forces all values and
            // listeners to be recomputed.
            this.mDirtyFlags = 128;
        }
        // The included bindings keep their own flags, so they are invalidated separately.
        this.priceInclude.invalidateAll();
        this.memberInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is still pending if either included binding has work, even when this binding's
        // own flags are 0.
        if (this.priceInclude.hasPendingBindings()) {
            return true;
        }
        if (this.memberInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so LiveData inside the included layouts is observed under the same owner.
        this.priceInclude.setLifecycleOwner(lifecycleOwner);
        this.memberInclude.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeAgreed(MutableLiveData<Boolean> liveData, int i) {
        // Each change handler accepts only fieldId 0, a change of the whole value, and returns
        // true so the library schedules a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVipDetailBinding(RecyclerListBinding recyclerListBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bits 2 and 16 are outside every mask in executeBindings; the included bindings are
            // refreshed by executeBindingsOn at the end of each pass.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangePayMethod(MutableLiveData<EnPayMethodKey> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeVipType(MutableLiveData<EnVipType> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeUserCommentBinding(PanelBinding3 panelBinding3, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean agreed;
        boolean isVip;
        boolean aliSelected;
        boolean wechatSelected;
        boolean monthlySelected;
        boolean yearlySelected;
        boolean loading;
        EnVipType vipType;
        EnVipType monthlyVipType;
        EnVipType yearlyVipType;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving during the pass set fresh
            // bits and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BuyPayViewModel buyPayViewModel = this.mBuyPayViewModel;
        // 237 is every bit except 2 and 16, meaning any change that affects values read from the
        // view model.
        if ((dirtyFlags & 237) != 0) {
            // 201 (bits 1, 8, 64 and 128) covers both masks 193 and 200 below, so the monthly and
            // yearly types are loaded whenever either branch uses them.
            if ((dirtyFlags & 201) != 0 && buyPayViewModel != null) {
                monthlyVipType = buyPayViewModel.getMonthlyVipType();
                yearlyVipType = buyPayViewModel.getYearlyVipType();
            } else {
                monthlyVipType = null;
                yearlyVipType = null;
            }
            // 193 means agreed, view model or full invalidate. isVip comes from a plain getter and
            // is not observed, so it is refreshed only on these bits.
            if ((dirtyFlags & 193) != 0) {
                LiveData<Boolean> agreedData;
                if (buyPayViewModel != null) {
                    agreedData = buyPayViewModel.getAgreed();
                    isVip = buyPayViewModel.isVip();
                } else {
                    agreedData = null;
                    isVip = false;
                }
                // Slot 0 follows the current view model's agreed LiveData; a null view model or an
                // unset value gives false.
                updateLiveDataRegistration(0, agreedData);
                agreed = safeUnbox(agreedData != null ? agreedData.getValue() : null);
            } else {
                agreed = false;
                isVip = false;
            }
            // yearlySelected starts true and is cleared below unless the selected type is the
            // yearly one.
            yearlySelected = true;
            // 196 means pay method, view model or full invalidate.
            if ((dirtyFlags & 196) != 0) {
                LiveData<EnPayMethodKey> payMethodData;
                if (buyPayViewModel != null) {
                    payMethodData = buyPayViewModel.getPayMethod();
                } else {
                    payMethodData = null;
                }
                updateLiveDataRegistration(2, payMethodData);
                EnPayMethodKey payMethod = payMethodData != null ? payMethodData.getValue() : null;
                // Compares enum constants by reference; a null pay method leaves both flags false.
                aliSelected = payMethod == EnPayMethodKey.PAY_METHOD_ALI;
                wechatSelected = payMethod == EnPayMethodKey.PAY_METHOD_WECHAT;
            } else {
                wechatSelected = false;
                aliSelected = false;
            }
            // 200 means selected type, view model or full invalidate.
            if ((dirtyFlags & 200) != 0) {
                LiveData<EnVipType> vipTypeData;
                if (buyPayViewModel != null) {
                    vipTypeData = buyPayViewModel.getSelectedVipType();
                } else {
                    vipTypeData = null;
                }
                updateLiveDataRegistration(3, vipTypeData);
                vipType = vipTypeData != null ? vipTypeData.getValue() : null;
                // Example: when the selected type equals the yearly type, monthlySelected is false
                // and yearlySelected stays true. With no view model, all three types are null, so
                // both flags end true.
                monthlySelected = vipType == monthlyVipType;
                if (vipType != yearlyVipType) {
                    yearlySelected = false;
                }
            } else {
                vipType = null;
                monthlySelected = false;
                yearlySelected = false;
            }
            // 224 means loading, view model or full invalidate.
            if ((dirtyFlags & 224) != 0) {
                LiveData<Boolean> loadingData;
                if (buyPayViewModel != null) {
                    loadingData = buyPayViewModel.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(5, loadingData);
                loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
            } else {
                loading = false;
            }
        } else {
            vipType = null;
            monthlyVipType = null;
            yearlyVipType = null;
            wechatSelected = false;
            isVip = false;
            loading = false;
            yearlySelected = false;
            agreed = false;
            monthlySelected = false;
            aliSelected = false;
        }
        // Listeners are attached only on a full invalidate; they read mBuyPayViewModel at click
        // time, so a new view model needs no reattach.
        if ((dirtyFlags & 128) != 0) {
            this.buyLayout.setOnClickListener(this.mCallback5);
            this.bottomLayout.setOnClickListener(this.mCallback4);
            this.headerLayout.setOnClickListener(this.mCallback3);
            this.contentLayout.setOnClickListener(this.mCallback2);
            this.closeIcon.setOnClickListener(this.mCallback1);
        }
        // buyLayout and the month and year price texts follow yearlySelected; bottomLayout,
        // buyText, priceText and originalPriceText follow monthlySelected; discountText is
        // computed from the selected and monthly types.
        if ((dirtyFlags & 200) != 0) {
            ViewBindingAdapter.setSelected(this.buyLayout, yearlySelected);
            ViewBindingAdapter.setSelected(this.bottomLayout, monthlySelected);
            VipPriceViewKt.setDiscountAmount(this.discountText, vipType, monthlyVipType);
            ViewBindingAdapter.setSelected(this.monthPriceText, yearlySelected);
            ViewBindingAdapter.setSelected(this.yearPriceText, yearlySelected);
            ViewBindingAdapter.setSelected(this.yearPriceText, yearlySelected);
            ViewBindingAdapter.setSelected(this.buyText, monthlySelected);
            ViewBindingAdapter.setSelected(this.priceText, monthlySelected);
            ViewBindingAdapter.setSelected(this.originalPriceText, monthlySelected);
            ViewBindingAdapter.setSelected(this.originalPriceText, monthlySelected);
        }
        if ((dirtyFlags & 196) != 0) {
            // agreementCheckBox is checked when the pay method is PAY_METHOD_ALI, and
            // autoRenewCheckBox when it is PAY_METHOD_WECHAT.
            ViewBindingAdapter.setChecked(this.agreementCheckBox, aliSelected);
            ViewBindingAdapter.setChecked(this.autoRenewCheckBox, wechatSelected);
        }
        if ((dirtyFlags & 193) != 0) {
            // payLayout visibility and the price texts depend on agreed and isVip, using the
            // yearly type for the year texts and the monthly type for the others.
            VipPriceViewKt.setVisibilityByVip(this.payLayout, agreed, isVip);
            VipPriceViewKt.setMonthlyPrice(this.monthPriceText, isVip, agreed, yearlyVipType);
            VipPriceViewKt.setPriceWithUnit(this.yearPriceText, isVip, agreed, yearlyVipType);
            VipPriceViewKt.setOriginalPriceStyled(this.yearPriceText, isVip, agreed, yearlyVipType);
            VipPriceViewKt.setPriceText(this.priceText, isVip, agreed, monthlyVipType);
            VipPriceViewKt.setOriginalPrice(this.originalPriceText, isVip, agreed, monthlyVipType);
        }
        if ((dirtyFlags & 224) != 0) {
            VipPriceViewKt.setBuyYearCorner(this.logoImage, loading);
        }
        if ((dirtyFlags & 192) != 0) {
            // 192 is a subset of 193, so isVip was read in this pass whenever this branch runs.
            VipPriceViewKt.setVipButtonText(this.buyText, isVip);
        }
        // Included bindings run after this binding's own views, in the same pass.
        executeBindingsOn(this.priceInclude);
        executeBindingsOn(this.memberInclude);
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Positions: 1 (closeIcon) closes, 2 (contentLayout) agrees, 3 (headerLayout) picks
        // yearly, 4 (bottomLayout) picks monthly, and 5 (buyLayout) buys. With no view model set,
        // a click does nothing.
        switch (position) {
            case 1:
                BuyPayViewModel buyPayViewModel = this.mBuyPayViewModel;
                if (buyPayViewModel != null) {
                    buyPayViewModel.onCloseClick();
                    return;
                }
                return;
            case 2:
                BuyPayViewModel buyPayViewModel2 = this.mBuyPayViewModel;
                if (buyPayViewModel2 != null) {
                    buyPayViewModel2.onAgreeClick();
                    return;
                }
                return;
            case 3:
                BuyPayViewModel buyPayViewModel3 = this.mBuyPayViewModel;
                if (buyPayViewModel3 != null) {
                    buyPayViewModel3.onYearlyClick();
                    return;
                }
                return;
            case 4:
                BuyPayViewModel buyPayViewModel4 = this.mBuyPayViewModel;
                if (buyPayViewModel4 != null) {
                    buyPayViewModel4.onMonthlyClick();
                    return;
                }
                return;
            case 5:
                BuyPayViewModel buyPayViewModel5 = this.mBuyPayViewModel;
                if (buyPayViewModel5 != null) {
                    buyPayViewModel5.onBuyClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void setBuyPayViewModel(BuyPayViewModel viewModel) {
        this.mBuyPayViewModel = viewModel;
        synchronized (this) {
            // Bit 64 is in every view-model mask, so the next pass re-reads and re-registers all
            // four LiveData from the new view model.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    static {
        // Slot 18 hosts two included layouts: fragment_local_pay_vip_detail at slot 19 and
        // fragment_local_pay_user_comment at slot 20.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(33);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(18, new String[]{"fragment_local_pay_vip_detail", "fragment_local_pay_user_comment"}, new int[]{19, 20}, new int[]{R.layout.fragment_local_pay_vip_detail, R.layout.fragment_local_pay_user_comment});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Plain id lookups take slots 21 to 32.
        sparseIntArray.put(R.id.pay_detail_layout, 21);
        sparseIntArray.put(R.id.pay_corner, 22);
        sparseIntArray.put(R.id.pay_banner_top, 23);
        sparseIntArray.put(R.id.pay_banner, 24);
        sparseIntArray.put(R.id.pay_title_layout, 25);
        sparseIntArray.put(R.id.pay_count_view, 26);
        sparseIntArray.put(R.id.pay_tab_layout, 27);
        sparseIntArray.put(R.id.pay_tab_views, 28);
        sparseIntArray.put(R.id.pay_scroll_view, 29);
        sparseIntArray.put(R.id.pay_title_corner, 30);
        sparseIntArray.put(R.id.pay_title_corner_text, 31);
        sparseIntArray.put(R.id.pay_about_icon, 32);
    }
}
