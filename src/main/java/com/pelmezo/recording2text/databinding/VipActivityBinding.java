/*
 * Connects the VIP purchase screen's views to a BuyPayViewModel through data binding. Four
 * LiveData values of the view model (agreement checked, pay method, selected VIP type, loading
 * state) each get a local observer slot numbered 0–3. A change to one of them, a new view model or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock, reads only the values the set bits need, and pushes
 * visibility, selection and price text into the views group by group. Click listeners carry
 * position numbers that onPositionClick turns into view-model calls.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.binding.ViewThrottleBindingAdapter;
import com.pelmezo.recording2text.binding.VipPriceViewKt;
import com.pelmezo.recording2text.data.enums.EnPayMethodKey;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

/**
 * Serves as the callback handed to each PositionClickListener built in the constructor;
 * onPositionClick switches on the position each listener was created with.
 */
public class VipActivityBinding extends ActivityPayLocalCBinding implements PositionClickListener.OnPositionClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to slots 30–49 of the bindings array; the
     * lower slots are filled by mapBindings from the layout's binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vip_art_header, 30);
        sViewsWithIds.put(R.id.vipHeaderLayout, 31);
        sViewsWithIds.put(R.id.vip_art_recycle, 32);
        sViewsWithIds.put(R.id.vip_art_title, 33);
        sViewsWithIds.put(R.id.vip_art_banner_2, 34);
        sViewsWithIds.put(R.id.vip_art_banner_1, 35);
        sViewsWithIds.put(R.id.vip_art_bottom_layout, 36);
        sViewsWithIds.put(R.id.bottom_layout_content, 37);
        sViewsWithIds.put(R.id.vip_art_bottom, 38);
        sViewsWithIds.put(R.id.vip_art_bottom_btn, 39);
        sViewsWithIds.put(R.id.vip_join, 40);
        sViewsWithIds.put(R.id.vip_join_icon, 41);
        sViewsWithIds.put(R.id.vip_release_staff, 42);
        sViewsWithIds.put(R.id.vip_top_bgimg, 43);
        sViewsWithIds.put(R.id.btnArtLayout, 44);
        sViewsWithIds.put(R.id.plan_content, 45);
        sViewsWithIds.put(R.id.vip_title, 46);
        sViewsWithIds.put(R.id.useVipLayout, 47);
        sViewsWithIds.put(R.id.icon_check, 48);
        sViewsWithIds.put(R.id.right, 49);
    }
    /**
     * Pending-change bits, read and written only under synchronized(this); the constructor
     * replaces the initial -1 with 0x20 through invalidateAll, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    /**
     * mRootLayout (slot 8) and the TextViews below (slots 10–29) are not passed to the superclass
     * constructor, so this class keeps its own references to them.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * Created once in the constructor; each wraps a position (3, 4, 1, 5, 2 in field order) that
     * onPositionClick maps to a view-model action.
     */
    private final android.view.View.OnClickListener mOnPayMethodClick;
    private final android.view.View.OnClickListener mOnVipPlanClick;
    private final android.view.View.OnClickListener mOnBackClick;
    private final android.view.View.OnClickListener mOnCloseClick;
    private final android.view.View.OnClickListener mOnPayClick;
    private final TextView mPriceLabel;
    private final TextView mVipDesc1;
    private final TextView mVipDesc2;
    private final TextView mVipDesc3;
    private final TextView mVipDesc4;
    private final TextView mVipTag;
    private final TextView mVipLabel;
    private final TextView mVipPrice;
    private final TextView mPayTitle;
    private final TextView mPayHint;
    private final TextView mPayNote;

    public VipActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 50-slot array: tagged views land at their tag index and the ids in
        // sViewsWithIds at their mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50,
                sIncludes, sViewsWithIds));
    }
    private VipActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observer slots, matching registration ids 0–3 used in
        // executeBindings; the casts follow the superclass constructor's parameter order, so
        // reordering them would hand views to the wrong fields or fail a cast.
        super(bindingComponent, root, 4
                , (com.pelmezo.recording2text.module.main.view.AutoCenterHorizontalScrollView) bindings[35]
                , (com.pelmezo.recording2text.view.banner.MyBannerViewPager) bindings[34]
                , (android.widget.ImageView) bindings[32]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.widget.CheckBox) bindings[23]
                , (android.widget.CheckBox) bindings[25]
                , (android.view.View) bindings[40]
                , (android.widget.LinearLayout) bindings[42]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[33]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[48]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[49]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[47]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[24]
                , (androidx.core.widget.NestedScrollView) bindings[36]
                , (android.widget.ImageView) bindings[43]
                , (androidx.recyclerview.widget.RecyclerView) bindings[37]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[38]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (android.widget.RelativeLayout) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[20]
                , (android.view.View) bindings[41]
        );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.btnMonth.setTag(null);
        this.btnYear.setTag(null);
        this.homeClose.setTag(null);
        this.iconCheck10.setTag(null);
        this.iconCheck211.setTag(null);
        this.icon9.setTag(null);
        this.iconYawp.setTag(null);
        this.iconvip9.setTag(null);
        this.iconvip10.setTag(null);
        this.icondh9.setTag(null);
        this.monthLayout.setTag(null);
        // Views bound only by this class are taken from their slots after super returns, since
        // these final fields can be assigned only here.
        this.mPriceLabel = (android.widget.TextView) bindings[10];
        this.mPriceLabel.setTag(null);
        this.mVipDesc1 = (android.widget.TextView) bindings[12];
        this.mVipDesc1.setTag(null);
        this.mVipDesc2 = (android.widget.TextView) bindings[13];
        this.mVipDesc2.setTag(null);
        this.mVipDesc3 = (android.widget.TextView) bindings[15];
        this.mVipDesc3.setTag(null);
        this.mVipDesc4 = (android.widget.TextView) bindings[16];
        this.mVipDesc4.setTag(null);
        this.mVipTag = (android.widget.TextView) bindings[18];
        this.mVipTag.setTag(null);
        this.mVipLabel = (android.widget.TextView) bindings[19];
        this.mVipLabel.setTag(null);
        this.mVipPrice = (android.widget.TextView) bindings[21];
        this.mVipPrice.setTag(null);
        this.mPayTitle = (android.widget.TextView) bindings[27];
        this.mPayTitle.setTag(null);
        this.mPayHint = (android.widget.TextView) bindings[28];
        this.mPayHint.setTag(null);
        this.mPayNote = (android.widget.TextView) bindings[29];
        this.mPayNote.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mRootLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.tvMonth.setTag(null);
        this.tvPrice.setTag(null);
        this.upgradeBtn.setTag(null);
        this.yearPackage.setTag(null);
        this.yearlyOriginalPrice.setTag(null);
        // setRootTag attaches this binding to the root view so it can be found from that view
        // later.
        setRootTag(root);
        // Traced through onPositionClick: 3 (icondh9) calls onAliPayClick, 4 (monthLayout)
        // onWechatPayClick, 1 (btnYear) onYearPlanClick, 5 (homeClose) onCloseClick, 2 (btnMonth)
        // onMonthPlanClick.
        mOnPayMethodClick = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 3);
        mOnVipPlanClick = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 4);
        mOnBackClick = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
        mOnCloseClick = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 5);
        mOnPayClick = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings wires the listeners and fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x20 is part of every group mask in executeBindings,
                // so this bit alone refreshes all groups and sets the click listeners.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 agreement, 1 pay
        // method, 2 VIP type, 3 loading; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAgreementChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePayMethodChanged((androidx.lifecycle.MutableLiveData<com.pelmezo.recording2text.data.enums.EnPayMethodKey>) object, fieldId);
            case 2 :
                return onChangeVipTypeChanged((androidx.lifecycle.MutableLiveData<com.pelmezo.recording2text.data.enums.EnVipType>) object, fieldId);
            case 3 :
                return onChangeLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAgreementChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModel, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePayMethodChanged(androidx.lifecycle.MutableLiveData<com.pelmezo.recording2text.data.enums.EnPayMethodKey> ViewModel, int fieldId) {
        // Bit 0x2 reaches only the payment check icons, through mask 0x32.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVipTypeChanged(androidx.lifecycle.MutableLiveData<com.pelmezo.recording2text.data.enums.EnVipType> ViewModel, int fieldId) {
        // Bit 0x4 feeds both the selection group (0x34) and the price group (0x35).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModel, int fieldId) {
        // Bit 0x8 refreshes only the loading image, through mask 0x38.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel Variable) {
        this.viewModel = Variable;
        synchronized(this) {
            // 0x10 is in every group mask except the listener mask 0x20, so a new view model
            // re-reads all four LiveData values and moves their observers without resetting click
            // listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // Dirty bits: 0x1 agreementChecked, 0x2 payMethodChanged, 0x4 vipTypeChanged,
    // 0x8 loadingState, 0x10 viewModel, 0x20 full rebind.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every value falls back to its default: null enums, false booleans
        // and VISIBLE visibilities.
        BuyPayViewModel viewModel = this.viewModel;
        int viewGone = View.GONE;
        EnVipType vipType;
        boolean annualPlan;
        boolean agreementChecked;
        boolean payMethodAli;
        boolean payMethodWechat;
        boolean loadingState;
        boolean vipTypeSelected;
        int agreementVisibility;
        int planTypeVisibility;
        EnVipType selectedVipType;
        int vipTypeVisibility;
        boolean planTypeSelected;
        EnVipType vipPlanType;

        // 0x3f covers all six input bits; with none set, every value keeps its default and no
        // group below is applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x35 (agreement, VIP type, view model, full) guards values shared by the selection,
            // agreement and price groups; each group mask below is contained in the mask of the
            // block that computes its inputs.
            if ((dirtyFlags & 0x35L) != 0) {
                LiveData agreementCheckedData;
                LiveData vipTypeChangedData;
                if (viewModel != null) {
                    vipType = viewModel.getVipType();
                    agreementCheckedData = viewModel.getAgreementChecked();
                    vipTypeChangedData = viewModel.getVipTypeChanged();
                    vipPlanType = viewModel.getVipPlanType();
                    annualPlan = viewModel.isAnnualPlan();
                } else {
                    vipType = null;
                    agreementCheckedData = null;
                    vipTypeChangedData = null;
                    vipPlanType = null;
                    annualPlan = false;
                }
                // Re-registering on each pass moves the observer to the current view model's
                // LiveData; a null argument drops the observer for that slot.
                updateLiveDataRegistration(0, agreementCheckedData);
                updateLiveDataRegistration(2, vipTypeChangedData);
                Boolean agreementCheckedValue = agreementCheckedData != null ? (Boolean) agreementCheckedData.getValue() : null;
                if (vipTypeChangedData != null) {
                    selectedVipType = (EnVipType) vipTypeChangedData.getValue();
                } else {
                    selectedVipType = null;
                }
                // safeUnbox turns a null value into false, so an unset agreement counts as
                // unchecked.
                agreementChecked = ViewDataBinding.safeUnbox(agreementCheckedValue);
                // Identity comparison of enum values; with no view model both sides are null, so
                // vipTypeSelected becomes true and btnYear is shown selected.
                vipTypeSelected = selectedVipType == vipType;
                if ((dirtyFlags & 0x31L) != 0) {
                    // These branch bits (0x40 and up) live only in the local copy and are never
                    // written back to mDirtyFlags.
                    dirtyFlags |= agreementChecked ? 0x80L : 0x40L;
                }
                // 0x100 marks an unchecked agreement; it is read after this block to recompute
                // planTypeSelected for the root layout.
                if ((dirtyFlags & 0x35L) != 0) {
                    if (agreementChecked) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= vipTypeSelected ? 0x2000L : 0x1000L;
                }
                // The agreement views are hidden only when their group is dirty and the box is
                // unchecked.
                if ((dirtyFlags & 0x31L) != 0 && !agreementChecked) {
                    agreementVisibility = View.GONE;
                } else {
                    agreementVisibility = View.VISIBLE;
                }
                // planTypeSelected and its visibility are computed only when the selection group
                // (0x34) is dirty; otherwise they fall back to false and VISIBLE.
                long planTypeDirty = dirtyFlags & 0x34L;
                vipTypeVisibility = planTypeDirty != 0 && !vipTypeSelected ? View.GONE : View.VISIBLE;
                if (planTypeDirty != 0) {
                    // Example: a selected type equal to the plan type gives true and VISIBLE plan
                    // views; any other value, including null against a non-null plan type, hides
                    // them.
                    planTypeSelected = selectedVipType == vipPlanType;
                    if (planTypeDirty != 0) {
                        if (planTypeSelected) {
                            dirtyFlags |= 0x800L;
                        } else {
                            dirtyFlags |= 0x400L;
                        }
                    }
                    if (planTypeSelected) {
                        planTypeVisibility = View.VISIBLE;
                    } else {
                        planTypeVisibility = View.GONE;
                    }
                } else {
                    planTypeSelected = false;
                    planTypeVisibility = View.VISIBLE;
                }
            } else {
                vipType = null;
                agreementChecked = false;
                selectedVipType = null;
                vipTypeSelected = false;
                vipPlanType = null;
                annualPlan = false;
                agreementVisibility = View.VISIBLE;
                vipTypeVisibility = View.VISIBLE;
                planTypeSelected = false;
                planTypeVisibility = View.VISIBLE;
            }
            // 0x32 covers the pay method, view model and full-rebind bits.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData payMethodData;
                if (viewModel != null) {
                    payMethodData = viewModel.getPayMethodChanged();
                } else {
                    payMethodData = null;
                }
                updateLiveDataRegistration(1, payMethodData);
                EnPayMethodKey payMethod;
                if (payMethodData != null) {
                    payMethod = (EnPayMethodKey) payMethodData.getValue();
                } else {
                    payMethod = null;
                }
                // A null pay method, or one matching neither PAY_METHOD_ALI nor PAY_METHOD_WECHAT,
                // leaves both flags false, so neither check icon is checked.
                payMethodAli = payMethod == EnPayMethodKey.PAY_METHOD_ALI;
                payMethodWechat = payMethod == EnPayMethodKey.PAY_METHOD_WECHAT;
            } else {
                payMethodWechat = false;
                payMethodAli = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData loadingStateData;
                if (viewModel != null) {
                    loadingStateData = viewModel.getLoadingState();
                } else {
                    loadingStateData = null;
                }
                updateLiveDataRegistration(3, loadingStateData);
                // A null loading value counts as false.
                loadingState = ViewDataBinding.safeUnbox(loadingStateData != null ? (Boolean) loadingStateData.getValue() : null);
            } else {
                loadingState = false;
            }
        } else {
            planTypeVisibility = View.VISIBLE;
            vipType = null;
            agreementChecked = false;
            payMethodWechat = false;
            vipTypeSelected = false;
            agreementVisibility = View.VISIBLE;
            payMethodAli = false;
            vipTypeVisibility = View.VISIBLE;
            selectedVipType = null;
            vipPlanType = null;
            annualPlan = false;
            loadingState = false;
            planTypeSelected = false;
        }
        // When only the agreement bit changed, planTypeSelected was left false above, so it is
        // recomputed here; example: agreement unchecked and selectedVipType equal to vipPlanType
        // gives true, keeping mRootLayout VISIBLE.
        if ((dirtyFlags & 0x100L) != 0) {
            if (selectedVipType == vipPlanType) {
                planTypeSelected = true;
            } else {
                planTypeSelected = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                dirtyFlags |= planTypeSelected ? 0x800L : 0x400L;
            }
        }
        // The root layout is shown when the agreement is checked, or otherwise when the selected
        // VIP type matches the plan type; in all other cases it is GONE.
        long rootDirty = dirtyFlags & 0x35L;
        int rootLayoutVisibility;
        if (rootDirty != 0) {
            boolean rootLayoutShown;
            if (agreementChecked) {
                rootLayoutShown = true;
            } else {
                rootLayoutShown = planTypeSelected;
            }
            if (rootDirty != 0) {
                dirtyFlags |= rootLayoutShown ? 0x8000L : 0x4000L;
            }
            rootLayoutVisibility = rootLayoutShown ? View.VISIBLE : viewGone;
        } else {
            rootLayoutVisibility = View.VISIBLE;
        }
        // Listeners are set only on a full rebind; the click path reads the view model at click
        // time, so a new view model needs no rewiring.
        if ((dirtyFlags & 0x20L) != 0) {
            btnMonth.setOnClickListener(mOnPayClick);
            btnYear.setOnClickListener(mOnBackClick);
            // homeClose goes through the throttled adapter, unlike the other click targets.
            ViewThrottleBindingAdapter.setThrottledClickListener(homeClose, mOnCloseClick);
            icondh9.setOnClickListener(mOnPayMethodClick);
            monthLayout.setOnClickListener(mOnVipPlanClick);
        }
        // Plan-type match drives btnMonth, tvMonth, tvPrice and the plan description views;
        // VIP-type match drives btnYear, the subtitle, upgradeBtn, yearPackage and mPayHint.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapter.setSelected(btnMonth, planTypeSelected);
            ViewBindingAdapter.setSelected(btnYear, vipTypeSelected);
            icon9.setVisibility(planTypeVisibility);
            iconYawp.setVisibility(planTypeVisibility);
            mVipDesc1.setVisibility(planTypeVisibility);
            mVipDesc2.setVisibility(planTypeVisibility);
            mVipDesc3.setVisibility(planTypeVisibility);
            mVipDesc4.setVisibility(planTypeVisibility);
            VipPriceViewKt.setVipTypeLabel(mVipLabel, selectedVipType, vipType);
            mPayTitle.setVisibility(planTypeVisibility);
            mPayHint.setVisibility(vipTypeVisibility);
            mPayNote.setVisibility(planTypeVisibility);
            VipPriceViewKt.setSubtitleSelected(subtitleText, vipTypeSelected);
            ViewBindingAdapter.setSelected(tvMonth, planTypeSelected);
            ViewBindingAdapter.setSelected(tvPrice, planTypeSelected);
            ViewBindingAdapter.setSelected(upgradeBtn, vipTypeSelected);
            ViewBindingAdapter.setSelected(yearPackage, vipTypeSelected);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // iconCheck10 tracks PAY_METHOD_ALI and iconCheck211 PAY_METHOD_WECHAT.
            ViewBindingAdapter.setChecked(iconCheck10, payMethodAli);
            ViewBindingAdapter.setChecked(iconCheck211, payMethodWechat);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            iconvip9.setVisibility(agreementVisibility);
            mVipTag.setVisibility(agreementVisibility);
            mVipLabel.setVisibility(agreementVisibility);
            // mPayTitle also gets its visibility from the selection group; here its text is set
            // from the plan values and the agreement state.
            VipPriceViewKt.setPlanTitle(mPayTitle, annualPlan, agreementChecked, vipPlanType);
            VipPriceViewKt.setPlanName(tvMonth, annualPlan, agreementChecked, vipPlanType);
            VipPriceViewKt.setPlanPrice(tvPrice, annualPlan, agreementChecked, vipPlanType);
            VipPriceViewKt.setVipTypePrice(yearPackage, annualPlan, agreementChecked, vipType);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            VipPriceViewKt.setLoadingImage(iconvip10, loadingState);
        }
        // Runs on agreement, VIP type, view model or full rebind, and also re-applies the root
        // layout visibility computed above.
        if ((dirtyFlags & 0x35L) != 0) {
            VipPriceViewKt.setPriceLabel(mPriceLabel, annualPlan, agreementChecked, vipTypeSelected);
            VipPriceViewKt.setVipPriceText(mVipPrice, selectedVipType, vipType, agreementChecked);
            mRootLayout.setVisibility(rootLayoutVisibility);
            VipPriceViewKt.setYearlyOriginalPrice(yearlyOriginalPrice, annualPlan, agreementChecked, vipTypeSelected);
        }
        // The upgrade button text depends only on annualPlan, so only a new view model or a full
        // rebind refreshes it.
        if ((dirtyFlags & 0x30L) != 0) {
            VipPriceViewKt.setAnnualPlanText(upgradeBtn, annualPlan);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // The view model is read when the click happens; with none set, clicks do nothing.
        BuyPayViewModel viewModel = this.viewModel;
        // Positions other than 1–5 are ignored.
        switch (position) {
            case 2: {
                if (viewModel != null) {
                    viewModel.onMonthPlanClick();
                }
                break;
            }
            case 1: {
                if (viewModel != null) {
                    viewModel.onYearPlanClick();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.onAliPayClick();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.onWechatPayClick();
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }
}
