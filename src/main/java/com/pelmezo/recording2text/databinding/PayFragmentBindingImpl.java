/*
 * Binds a pay screen layout to a BuyPayViewModel. It turns four of the model's LiveData values and
 * three plain getters into view visibility, selected and checked states and price text, and it
 * sends five view clicks back to the model. Each source of change sets one bit in dirtyFlags:
 * LiveData observers through onFieldChange, setViewModel, and invalidateAll for a full refresh. A
 * rebind is then requested, and executeBindings takes and clears those bits, reads current values
 * and updates only the view groups whose mask matches. Two included layouts are bound alongside
 * and get the same invalidation, lifecycle owner and binding passes.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.VipPriceViewKt;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.binding.ViewThrottleBindingAdapter;
import com.pelmezo.recording2text.data.enums.EnPayMethodKey;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback;

/**
 * Implements OnPositionClickCallback so that the five PositionClickListener instances built in the
 * constructor all call back into onPositionClick, each with its own id.
 */
public class PayFragmentBindingImpl extends ActivityPayLocalBBinding implements OnPositionClickCallback {

    /**
     * Holds 46 slots, one for each bound view index from 0 to 45; the constructor reads the mapped
     * views by these indices.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(46);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view at index 30 (layoutComment) holds two included layouts, whose bindings land at
        // indices 31 and 32 of the mapped array.
        sIncludes.setIncludes(30, new String[]{"fragment_local_payb_vip_detail", "fragment_local_payb_user_comment"},
                new int[]{31, 32}, new int[]{R.layout.fragment_local_payb_vip_detail, R.layout.fragment_local_payb_user_comment});
        // Views that have an id but no binding expression are found by id and stored at indices 33
        // to 45.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.secondLinearLayout, 33);
        sViewsWithIds.put(R.id.secondImage, 34);
        sViewsWithIds.put(R.id.fourthImage, 35);
        sViewsWithIds.put(R.id.banner, 36);
        sViewsWithIds.put(R.id.thirdConstraintLayout, 37);
        sViewsWithIds.put(R.id.secondText, 38);
        sViewsWithIds.put(R.id.timer, 39);
        sViewsWithIds.put(R.id.itemList, 40);
        sViewsWithIds.put(R.id.backLayout, 41);
        sViewsWithIds.put(R.id.container, 42);
        sViewsWithIds.put(R.id.includedView, 43);
        sViewsWithIds.put(R.id.title, 44);
        sViewsWithIds.put(R.id.icon, 45);
    }

    @NonNull
    private final ConstraintLayout layoutVipDetail;
    @NonNull
    private final ConstraintLayout layoutPayMethod;
    @NonNull
    private final TextView textVipTitle;
    @NonNull
    private final TextView textVipPrice;
    @NonNull
    private final TextView textVipDesc;
    @NonNull
    private final TextView textVipValid;
    @NonNull
    private final TextView textPayTip;
    @NonNull
    private final TextView textVipOld;
    @NonNull
    private final TextView textPayAmount;
    @NonNull
    private final TextView textPayMethod;
    @NonNull
    private final LinearLayout layoutComment;
    @NonNull
    private final TextView textCommentTitle;
    @NonNull
    private final TextView textCommentOne;
    @NonNull
    private final TextView textCommentTwo;
    /**
     * The click listeners are created once in the constructor and attached only on a full
     * invalidation (bit 0x80), because they never change after that.
     */
    @Nullable
    private final View.OnClickListener clickVipDetail;
    @Nullable
    private final View.OnClickListener clickPayAli;
    @Nullable
    private final View.OnClickListener clickPayWechat;
    @Nullable
    private final View.OnClickListener clickPayConfirm;
    @Nullable
    private final View.OnClickListener clickPayBack;
    // bits 0-5: observed fields by local field id, bit 6: view model, bit 7: invalidate all
    private long dirtyFlags = -1L;

    /**
     * Maps the inflated root into a 46-entry array of views and included bindings, then hands that
     * array to the private constructor.
     */
    public PayFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private PayFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids this binding can observe, matching cases 0 to 5
        // in onFieldChange; the superclass receives the views at their layout indices.
        super(bindingComponent, root, 6, (com.pelmezo.recording2text.view.banner.MyBannerViewPager) bindings[36], (android.widget.ImageView) bindings[45], (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (android.widget.CheckBox) bindings[2], (android.widget.CheckBox) bindings[4], (RecyclerPanelBinding2) bindings[32], (PanelDataBinding) bindings[31], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[22], (android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[34], (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[35], (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[33], (androidx.constraintlayout.widget.ConstraintLayout) bindings[37], (android.widget.LinearLayout) bindings[3], (androidx.core.widget.NestedScrollView) bindings[42], (androidx.recyclerview.widget.RecyclerView) bindings[40], (com.google.android.material.tabs.TabLayout) bindings[41], (android.widget.RelativeLayout) bindings[43], (android.widget.TextView) bindings[44], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[28]);
        // Clears the tag that mapBindings used to find each bound view, so the view no longer
        // carries it.
        this.headerLayout.setTag(null);
        this.bodyLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.checkAll.setTag(null);
        this.checkSelect.setTag(null);
        // Registers the two included bindings as children, so they share this binding's rebind
        // cycle.
        setContainedBinding(this.sideMenu);
        setContainedBinding(this.header);
        this.thumbnailOne.setTag(null);
        this.thumbnailTwo.setTag(null);
        this.thumbnailThree.setTag(null);
        this.thumbnailFour.setTag(null);
        this.toolbar.setTag(null);
        this.actionBar.setTag(null);
        this.layoutVipDetail = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutVipDetail.setTag(null);
        this.layoutPayMethod = (androidx.constraintlayout.widget.ConstraintLayout) bindings[16];
        this.layoutPayMethod.setTag(null);
        this.textVipTitle = (android.widget.TextView) bindings[18];
        this.textVipTitle.setTag(null);
        this.textVipPrice = (android.widget.TextView) bindings[20];
        this.textVipPrice.setTag(null);
        this.textVipDesc = (android.widget.TextView) bindings[21];
        this.textVipDesc.setTag(null);
        this.textVipValid = (android.widget.TextView) bindings[23];
        this.textVipValid.setTag(null);
        this.textVipOld = (android.widget.TextView) bindings[24];
        this.textVipOld.setTag(null);
        this.textPayTip = (android.widget.TextView) bindings[26];
        this.textPayTip.setTag(null);
        this.textPayAmount = (android.widget.TextView) bindings[27];
        this.textPayAmount.setTag(null);
        this.textPayMethod = (android.widget.TextView) bindings[29];
        this.textPayMethod.setTag(null);
        this.layoutComment = (android.widget.LinearLayout) bindings[30];
        this.layoutComment.setTag(null);
        this.textCommentTitle = (android.widget.TextView) bindings[6];
        this.textCommentTitle.setTag(null);
        this.textCommentOne = (android.widget.TextView) bindings[7];
        this.textCommentOne.setTag(null);
        this.textCommentTwo = (android.widget.TextView) bindings[8];
        this.textCommentTwo.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.descriptionText.setTag(null);
        this.buyButtonText.setTag(null);
        this.restoreText.setTag(null);
        this.footerText.setTag(null);
        // Links the root view to this binding so that the binding can later be found from the
        // view.
        setRootTag(root);
        // Ids passed back to onPositionClick: 1 vip detail, 2 pay confirm, 3 back, 4 Ali, 5
        // WeChat; the switch below must use the same numbers.
        clickVipDetail = new PositionClickListener(this, 1);
        clickPayAli = new PositionClickListener(this, 4);
        clickPayWechat = new PositionClickListener(this, 5);
        clickPayConfirm = new PositionClickListener(this, 2);
        clickPayBack = new PositionClickListener(this, 3);
        // Sets only bit 0x80, which every mask in executeBindings includes, so the first pass
        // computes everything and also wires the click listeners.
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int sourceId, View callbackView) {
        boolean isBinding = false;
        switch (sourceId) {
            case 1: {
                BuyPayViewModel viewModel = this.viewModel;
                isBinding = (viewModel != null);
                if (isBinding) {
                    viewModel.onVipDetailClick();
                }
                break;
            }
            case 2: {
                BuyPayViewModel viewModel = this.viewModel;
                isBinding = (viewModel != null);
                if (isBinding) {
                    viewModel.onPayConfirmClick();
                }
                break;
            }
            case 3: {
                BuyPayViewModel viewModel = this.viewModel;
                isBinding = (viewModel != null);
                if (isBinding) {
                    viewModel.onPayBackClick();
                }
                break;
            }
            case 4: {
                BuyPayViewModel viewModel = this.viewModel;
                isBinding = (viewModel != null);
                if (isBinding) {
                    viewModel.onPayAliClick();
                }
                break;
            }
            case 5: {
                BuyPayViewModel viewModel = this.viewModel;
                isBinding = (viewModel != null);
                if (isBinding) {
                    viewModel.onPayWechatClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy so that bits set by other threads during this pass are not wiped
        // out; they remain in the field and cause another pass.
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, the same lock that onChange* and
        // setViewModel use when they set bits.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each value below keeps its default when its block is skipped; a default visibility of 0
        // equals View.VISIBLE, but every value is only applied to views under the same mask that
        // computed it.
        BuyPayViewModel viewModel = this.viewModel;
        EnVipType vipType = null;
        EnVipType vipDefaultType = null;
        EnVipType vipTypeDataValue = null;
        boolean vipBought = false;
        boolean vipDetailFlag = false;
        boolean isSelectedVipType = false;
        boolean isDefaultVipType = false;
        boolean isPayMethodAli = false;
        boolean isPayMethodWechat = false;
        boolean vipFlag = false;
        int vipDetailFlagVisibility = 0;
        int selectedVipTypeVisibility = 0;
        int defaultVipTypeVisibility = 0;
        int payMethodLayoutVisibility = 0;

        // 0xed covers bits 0, 2, 3, 5, 6 and 7: any observed LiveData of this binding, a new view
        // model, or a full invalidation; bits 1 and 4 for the included layouts are not part of it.
        if ((dirtyFlags & 0xedL) != 0) {
            // 0xc9 means the detail flag, the vip type, the view model or a full invalidation
            // changed.
            if ((dirtyFlags & 0xc9L) != 0) {
                LiveData<Boolean> vipDetailFlagData = null;
                LiveData<EnVipType> vipTypeData = null;
                // vipType, the default type and vipBought come from plain getters that are not
                // observed, so they are only re-read when one of the bits above starts this block.
                if (viewModel != null) {
                    vipType = viewModel.getVipType();
                    vipDetailFlagData = viewModel.getVipDetailFlagData();
                    vipTypeData = viewModel.getVipTypeData();
                    vipDefaultType = viewModel.getDefaultVipType();
                    vipBought = viewModel.isVipBought();
                }
                // Registers the observers under local ids 0 and 3; a later change calls
                // onFieldChange with that id, and passing null drops any earlier registration.
                updateLiveDataRegistration(0, vipDetailFlagData);
                updateLiveDataRegistration(3, vipTypeData);

                Boolean vipDetailFlagValue = null;
                if (vipDetailFlagData != null) {
                    vipDetailFlagValue = vipDetailFlagData.getValue();
                }
                if (vipTypeData != null) {
                    vipTypeDataValue = vipTypeData.getValue();
                }
                // safeUnbox turns a missing value into false; a LiveData with no value yet
                // therefore counts as the detail flag being off.
                vipDetailFlag = ViewDataBinding.safeUnbox(vipDetailFlagValue);
                // Compares enum references, so null equals null: with no view model both sides are
                // null and the type counts as selected.
                isSelectedVipType = vipTypeDataValue == vipType;
                // Records on the local copy which branch was taken; of these branch bits, only
                // 0x400 (detail flag off) is read later in this pass.
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= vipDetailFlag ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xc9L) != 0) {
                    if (vipDetailFlag) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    dirtyFlags |= isSelectedVipType ? 0x8000L : 0x4000L;
                }
                // GONE only when the detail-flag section is due and the flag is off; otherwise
                // VISIBLE. The value is applied only under mask 0xc1.
                if ((dirtyFlags & 0xc1L) != 0 && !vipDetailFlag) {
                    vipDetailFlagVisibility = View.GONE;
                } else {
                    vipDetailFlagVisibility = View.VISIBLE;
                }
                // selectedVipTypeVisibility and isDefaultVipType are applied under mask 0xc8, so
                // they are computed under the same mask.
                long vipTypeDirty = dirtyFlags & 0xc8L;
                if (vipTypeDirty != 0 && !isSelectedVipType) {
                    selectedVipTypeVisibility = View.GONE;
                } else {
                    selectedVipTypeVisibility = View.VISIBLE;
                }
                if (vipTypeDirty != 0) {
                    // Example: the observed type is the default type, so isDefaultVipType is true
                    // and the default-type views become VISIBLE; any other type makes them GONE.
                    isDefaultVipType = vipTypeDataValue == vipDefaultType;
                    if (vipTypeDirty != 0) {
                        if (isDefaultVipType) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    defaultVipTypeVisibility = isDefaultVipType ? View.VISIBLE : View.GONE;
                }
            }
            // The pay method section runs for bit 2, a new view model or a full invalidation.
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<EnPayMethodKey> payMethodData = null;
                if (viewModel != null) {
                    payMethodData = viewModel.getPayMethodData();
                }
                // Observes the pay method under local id 2, which onChangePayMethod turns into bit
                // 0x4.
                updateLiveDataRegistration(2, payMethodData);

                EnPayMethodKey payMethodKey = null;
                if (payMethodData != null) {
                    payMethodKey = payMethodData.getValue();
                }
                isPayMethodAli = payMethodKey == EnPayMethodKey.PAY_METHOD_ALI;
                isPayMethodWechat = payMethodKey == EnPayMethodKey.PAY_METHOD_WECHAT;
            }
            // The vip flag section runs for bit 5, a new view model or a full invalidation.
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> vipFlagData = null;
                if (viewModel != null) {
                    vipFlagData = viewModel.getVipFlagData();
                }
                updateLiveDataRegistration(5, vipFlagData);

                // A null LiveData or a missing value both give false.
                vipFlag = ViewDataBinding.safeUnbox(vipFlagData != null ? vipFlagData.getValue() : null);
            }
        }
        // When only the detail flag changed, the 0xc8 block above was skipped and isDefaultVipType
        // is still false. With the flag off, the pay method visibility below depends on it, so it
        // is recomputed here from the values read earlier. Example: dirty 0x1 with the flag now
        // false sets 0x400, and the type is compared again.
        if ((dirtyFlags & 0x400L) != 0) {
            isDefaultVipType = vipTypeDataValue == vipDefaultType;
            if ((dirtyFlags & 0xc8L) != 0) {
                dirtyFlags |= isDefaultVipType ? 0x2000L : 0x1000L;
            }
        }
        // Example: flag on gives VISIBLE; flag off with the observed type equal to the default
        // gives VISIBLE; flag off with any other type gives GONE.
        long payMethodDirty = dirtyFlags & 0xc9L;
        if (payMethodDirty != 0) {
            // shown when the detail flag is set or the selected type is the default one
            boolean showPayMethod = true;
            if (!vipDetailFlag) {
                showPayMethod = isDefaultVipType;
            }
            if (payMethodDirty != 0) {
                dirtyFlags |= showPayMethod ? 0x20000L : 0x10000L;
            }
            payMethodLayoutVisibility = showPayMethod ? View.VISIBLE : View.GONE;
        }

        // Runs only on a full invalidation, since the listener objects are final.
        if ((dirtyFlags & 0x80L) != 0) {
            this.headerLayout.setOnClickListener(this.clickPayWechat);
            this.bodyLayout.setOnClickListener(this.clickPayAli);
            // Only the back click goes through the throttled adapter; the other four are attached
            // directly.
            ViewThrottleBindingAdapter.setThrottledClickListener(this.footerLayout, this.clickPayBack);
            this.toolbar.setOnClickListener(this.clickVipDetail);
            this.actionBar.setOnClickListener(this.clickPayConfirm);
        }
        // Applies values that depend on the observed vip type; textCommentTitle gets its
        // visibility here and its text under mask 0xc1.
        if ((dirtyFlags & 0xc8L) != 0) {
            WidgetBindingAdapter.setEnabledAndSelected(this.headerLayout, isDefaultVipType);
            WidgetBindingAdapter.setEnabledAndSelected(this.bodyLayout, isSelectedVipType);
            this.thumbnailOne.setVisibility(defaultVipTypeVisibility);
            this.thumbnailTwo.setVisibility(defaultVipTypeVisibility);
            this.textVipPrice.setVisibility(defaultVipTypeVisibility);
            this.textVipDesc.setVisibility(defaultVipTypeVisibility);
            this.textVipValid.setVisibility(defaultVipTypeVisibility);
            this.textVipOld.setVisibility(defaultVipTypeVisibility);
            // textPayAmount gets its text here, but its visibility is set under mask 0xc1 from the
            // detail flag.
            VipPriceViewKt.setDiscountAmount(this.textPayAmount, vipTypeDataValue, vipType);
            this.textCommentTitle.setVisibility(defaultVipTypeVisibility);
            this.textCommentOne.setVisibility(selectedVipTypeVisibility);
            this.textCommentTwo.setVisibility(defaultVipTypeVisibility);
            VipPriceViewKt.setRenewText(this.subtitleText, isSelectedVipType);
            WidgetBindingAdapter.setEnabledAndSelected(this.priceText, isDefaultVipType);
            WidgetBindingAdapter.setEnabledAndSelected(this.descriptionText, isDefaultVipType);
            WidgetBindingAdapter.setEnabledAndSelected(this.buyButtonText, isSelectedVipType);
            WidgetBindingAdapter.setEnabledAndSelected(this.restoreText, isSelectedVipType);
        }
        // Exactly one checkbox can be on at a time, because a single pay method key is compared
        // with two different constants; a null key leaves both off.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewBindingAdapter.setChecked(this.checkAll, isPayMethodAli);
            ViewBindingAdapter.setChecked(this.checkSelect, isPayMethodWechat);
        }
        // Applies the detail-flag visibility and the price texts that take vipBought, the flag and
        // the default or current type.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.thumbnailThree.setVisibility(vipDetailFlagVisibility);
            this.textPayTip.setVisibility(vipDetailFlagVisibility);
            this.textPayAmount.setVisibility(vipDetailFlagVisibility);
            VipPriceViewKt.setPriceSpannable(this.textCommentTitle, vipBought, vipDetailFlag, vipDefaultType);
            VipPriceViewKt.setPerYearPrice(this.priceText, vipBought, vipDetailFlag, vipDefaultType);
            VipPriceViewKt.setPayPriceText(this.descriptionText, vipBought, vipDetailFlag, vipDefaultType);
            VipPriceViewKt.setPerPeriodPrice(this.restoreText, vipBought, vipDetailFlag, vipType);
        }
        // thumbnailFour depends only on the vip flag.
        if ((dirtyFlags & 0xe0L) != 0) {
            VipPriceViewKt.setNoOpImage(this.thumbnailFour, vipFlag);
        }
        // Applies the pay method layout visibility and the texts that depend on both the detail
        // flag and the selection result.
        if ((dirtyFlags & 0xc9L) != 0) {
            this.layoutPayMethod.setVisibility(payMethodLayoutVisibility);
            VipPriceViewKt.setYearlyOriginalPrice(this.textVipTitle, vipBought, vipDetailFlag, isSelectedVipType);
            VipPriceViewKt.setDiscountText(this.textPayMethod, vipTypeDataValue, vipType, vipDetailFlag);
            VipPriceViewKt.setPeriodPriceText(this.footerText, vipBought, vipDetailFlag, isSelectedVipType);
        }
        // vipBought comes from a plain getter, so the button label only refreshes on a new view
        // model or a full invalidation.
        if ((dirtyFlags & 0xc0L) != 0) {
            VipPriceViewKt.setButtonLabel(this.buyButtonText, vipBought);
        }
        // The included bindings run their own pending work at the end of every pass, whatever bits
        // this pass had.
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.sideMenu);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's bits under the lock first, then asks each included binding; any
        // pending work in one of them is enough.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (sideMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits instead of adding to them, because 0x80 alone already selects
            // every section and the listener wiring.
            dirtyFlags = 0x80L;
        }
        // Invalidates the included bindings too, so a full refresh covers the whole screen.
        header.invalidateAll();
        sideMenu.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id used at registration; a true result marks the binding
        // dirty and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVipDetailFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            // Bits 0x2 and 0x10 from the included bindings are in no mask here; they only make a
            // pass run, and that pass ends by running the included bindings.
            case 1 :
                return onChangeVipDetail((RecyclerPanelBinding2) object, fieldId);
            case 2 :
                return onChangePayMethod((androidx.lifecycle.MutableLiveData<EnPayMethodKey>) object, fieldId);
            case 3 :
                return onChangeVipType((androidx.lifecycle.MutableLiveData<EnVipType>) object, fieldId);
            case 4 :
                return onChangeUserComment((PanelDataBinding) object, fieldId);
            case 5 :
                return onChangeVipFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to the included bindings so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.sideMenu.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeVipDetailFlag(androidx.lifecycle.MutableLiveData<Boolean> VipDetailFlag, int fieldId) {
        // Only fieldId 0, the id reported for a change to the whole object (as LiveData reports
        // it), sets the bit; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVipDetail(RecyclerPanelBinding2 RecyclerPanel2, int fieldId) {
        // Same rule as above; bit 0x2 stands for the included binding at index 32.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePayMethod(androidx.lifecycle.MutableLiveData<EnPayMethodKey> PayMethod, int fieldId) {
        // Same rule; bit 0x4 triggers the pay method section and the checkbox updates.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVipType(androidx.lifecycle.MutableLiveData<EnVipType> vipType, int fieldId) {
        // Same rule; bit 0x8 triggers the vip type sections, masks 0xc9 and 0xc8.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserComment(PanelDataBinding UserComment, int fieldId) {
        // Same rule; bit 0x10 stands for the included binding at index 31.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVipFlag(androidx.lifecycle.MutableLiveData<Boolean> vipFlag, int fieldId) {
        // Same rule; bit 0x20 triggers the vip flag section.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BuyPayViewModel ViewModel) {
        // Writes the field that onPositionClick and executeBindings read; a null model leaves the
        // computed values at their defaults and clicks are ignored.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40 is in every data mask but is not 0x80, so all values are recomputed while
            // the click listeners are not attached again.
            dirtyFlags |= 0x40L;
        }
        // Tells property observers of this binding that the view model property changed.
        notifyPropertyChanged(9);
        // Schedules a binding pass so the new model's values reach the views.
        super.requestRebind();
    }
}
