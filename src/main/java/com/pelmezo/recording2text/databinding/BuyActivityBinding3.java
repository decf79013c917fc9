/*
 * Binds the purchase screen layout to a BuyPayViewModel and to five included layouts, and keeps
 * all pending work in one dirty-flag word. Setting the view model, calling invalidateAll, or a
 * change reported through onFieldChange sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes the bits and clears them under the lock, and updates only the views
 * whose mask matches. Bits 2 and 64 come from the view model's LiveData, 128 from setBuyActivity,
 * 256 from invalidateAll, and 1, 4, 8, 16 and 32 from the included bindings. Lifecycle owner,
 * invalidation, pending checks and execution are all passed on to the five included bindings.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.binding.ViewThrottleBindingAdapter;
import com.pelmezo.recording2text.data.enums.EnPayMethodKey;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.zhpan.bannerview.BannerViewPager;

public class BuyActivityBinding3 extends BuyActivityBinding5 implements PositionClickListener.OnPositionClickCallback {

    /**
     * Sized for the 24 binding slots that mapBindings fills. The static block assigns the include
     * tags inside slot 1 to slots 9 to 11, and those inside slot 8 to slots 12 and 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Maps view ids that have no binding expressions to slots 14 to 23, so mapBindings can place
     * them in the array given to the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 256 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView8;
    /**
     * Built once in the constructor. Each one forwards to onPositionClick with its own source id,
     * 2, 3 and 1 in declaration order, and is attached only on a full rebind.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    static {
        sIncludes.setIncludes(
                1,
                new String[]{"pay_page_forever", "pay_page_year", "pay_page_month"},
                new int[]{9, 10, 11},
                new int[]{R.layout.pay_page_forever, R.layout.pay_page_year, R.layout.pay_page_month}
        );
        sIncludes.setIncludes(
                8,
                new String[]{"fragment_local_pay_vip_detail", "fragment_local_pay_user_comment"},
                new int[]{12, 13},
                new int[]{R.layout.fragment_local_pay_vip_detail, R.layout.fragment_local_pay_user_comment}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.secondLinearLayout, 14);
        sViewsWithIds.put(R.id.textBottom, 15);
        sViewsWithIds.put(R.id.fourthImage, 16);
        sViewsWithIds.put(R.id.secondImage, 17);
        sViewsWithIds.put(R.id.container, 18);
        sViewsWithIds.put(R.id.includedView, 19);
        sViewsWithIds.put(R.id.title, 20);
        sViewsWithIds.put(R.id.icon, 21);
        sViewsWithIds.put(R.id.banner, 22);
        sViewsWithIds.put(R.id.rightBottom, 23);
    }

    public BuyActivityBinding3(DataBindingComponent bindingComponent, View root) {

        // mapBindings walks the inflated tree once and returns the 24-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private BuyActivityBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local field ids, 0 to 6, that onFieldChange can receive.
        super(bindingComponent, root, 7, (BannerViewPager) bindings[22], (ImageView) bindings[21], (TextView) bindings[7], (CheckBox) bindings[6], (CheckBox) bindings[4], (RecyclerListBinding) bindings[13], (PanelBinding3) bindings[12], (ImageView) bindings[17], (ImageView) bindings[2], (ImageView) bindings[16], (LinearLayout) bindings[5], (LinearLayout) bindings[14], (LinearLayout) bindings[3], (NestedScrollView) bindings[18], (ConstraintLayout) bindings[0], (BuyActivityBinding) bindings[9], (BuyCardBaseBinding) bindings[11], (BuyPriceBaseBinding) bindings[10], (RelativeLayout) bindings[19], (TextView) bindings[20], (TextView) bindings[23], (TextView) bindings[15]
        );
        this.titleText.setTag(null);
        this.checkBox.setTag(null);
        this.checkBoxSecond.setTag(null);
        // Registers each included binding as a child of this one, so their rebinds are tied to
        // this binding.
        this.setContainedBinding(this.fragmentLocalPayUserComment);
        this.setContainedBinding(this.itemBottom);
        this.imageBottom.setTag(null);
        this.layoutStart.setTag(null);
        this.layoutEnd.setTag(null);
        // Slots 1 and 8 are only the parents of the include tags, so they are kept here rather
        // than passed to the base class.
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.layoutEnd.setTag(null);
        this.setContainedBinding(this.headerBinding);
        this.setContainedBinding(this.footerBinding);
        this.setContainedBinding(this.contentBinding);
        this.setRootTag(root);
        // Source ids do not follow field order: mCallback1 carries 2 (layoutStart), mCallback2
        // carries 3 (titleText) and mCallback3 carries 1 (layoutEnd), which matches the branches
        // in onPositionClick.
        this.mCallback1 = new PositionClickListener(this, 2);
        this.mCallback2 = new PositionClickListener(this, 3);
        this.mCallback3 = new PositionClickListener(this, 1);
        // Runs last, so the first rebind sees every field and callback already assigned.
        this.invalidateAll();
    }

    /**
     * Each change handler reacts only to field id 0. It sets one dirty bit and returns true so a
     * rebind is scheduled; any other field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeVipDetailBinding(PanelBinding3 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * No mask in executeBindings tests bits 1, 4, 8, 16 or 32. They only keep hasPendingBindings
     * true until the next executeBindings clears the word.
     */
    private boolean onChangeForeverPayBinding(BuyActivityBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMonthPayBinding(BuyCardBaseBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeYearPayBinding(BuyPriceBaseBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 64 lies in the masks 0x1c2 and 0x1c0, so a new pay method updates both check boxes.
     */
    private boolean onChangeViewModelPayMethod(MutableLiveData<EnPayMethodKey> payMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
                return true;
            }
        } else return false;
    }

    /**
     * Bit 2 lies in the masks 0x1c2 and 0x182, so a new visible value re-runs the bottom image
     * binding.
     */
    private boolean onChangeViewModelVisible(MutableLiveData<Boolean> visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCommentBinding(RecyclerListBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    // Source id 1 is the layoutEnd click, 2 the layoutStart click, 3 the layoutClick click.
    @Override
    public final void onPositionClick(int sourceId, View view) {
        // Source 3 arrives from titleText through the throttled listener. Each branch reads
        // mBuyActivity at click time, so a click with no view model set does nothing.
        BuyPayViewModel viewModel;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    viewModel = this.mBuyActivity;
                    if (viewModel != null) {
                        viewModel.onLayoutClick();
                    }
                }
            } else {
                viewModel = this.mBuyActivity;
                if (viewModel != null) {
                    viewModel.onLayoutStartClick();
                }
            }
        } else {
            viewModel = this.mBuyActivity;
            if (viewModel != null) {
                viewModel.onLayoutEndClick();
            }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means that a change arriving during binding
        // sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BuyPayViewModel viewModel = this.mBuyActivity;
        boolean aliSelected;
        boolean visible;
        boolean showImage;
        boolean wechatSelected;
        // 0x1c2 is 256|128|64|2. The view model values are read only when the view model was
        // replaced, on full invalidation, or when one of its two LiveData fields changed;
        // otherwise all four locals stay false.
        if ((dirtyFlags & 0x1c2L) != 0L) {
            EnPayMethodKey payMethod = null;
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<Boolean> visibleData;
                if (viewModel != null) {
                    showImage = viewModel.isShowImage();
                    visibleData = viewModel.getVisible();
                } else {
                    visibleData = null;
                    showImage = false;
                }
                // Registering under local id 1 sends later changes of this LiveData to
                // onChangeViewModelVisible. With no view model, null is registered and visible
                // unboxes to false.
                this.updateLiveDataRegistration(1, visibleData);
                visible = ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
            } else {
                showImage = false;
                visible = false;
            }

            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<EnPayMethodKey> payMethodData;
                if (viewModel != null) {
                    payMethodData = viewModel.getPayMethod();
                } else {
                    payMethodData = null;
                }
                // Id 6 links the pay-method LiveData to onChangeViewModelPayMethod.
                this.updateLiveDataRegistration(6, payMethodData);
                if (payMethodData != null) {
                    payMethod = payMethodData.getValue();
                }
                // Example: PAY_METHOD_ALI gives aliSelected true and wechatSelected false. A null
                // value or any other value leaves both false, so neither box is checked.
                aliSelected = payMethod == EnPayMethodKey.PAY_METHOD_ALI;
                wechatSelected = payMethod == EnPayMethodKey.PAY_METHOD_WECHAT;
            } else {
                aliSelected = false;
                wechatSelected = false;
            }
        } else {
            wechatSelected = false;
            showImage = false;
            aliSelected = false;
            visible = false;
        }

        // The click listeners are attached only on full invalidation, because they do not depend
        // on the view model.
        if ((dirtyFlags & 256L) != 0L) {
            ViewThrottleBindingAdapter.setThrottledClickListener(this.titleText, this.mCallback2);
            this.layoutStart.setOnClickListener(this.mCallback1);
            this.layoutEnd.setOnClickListener(this.mCallback3);
        }

        if ((dirtyFlags & 448L) != 0L) {
            this.checkBox.setChecked(aliSelected);
            this.checkBoxSecond.setChecked(wechatSelected);
        }

        // 386 is 256|128|2, so the image is re-bound when the view model or its visible value
        // changes, but not when only the pay method changes.
        if ((dirtyFlags & 386L) != 0L) {
            WidgetBindingAdapter.bindRecorderButton(this.imageBottom, showImage, visible);
        }

        // 384 is 256|128: the three includes get the view model only when it is replaced or on
        // full invalidation; fragmentLocalPayUserComment and itemBottom never receive it.
        if ((dirtyFlags & 384L) != 0L) {
            this.headerBinding.setViewModel(viewModel);
            this.footerBinding.setViewModel(viewModel);
            this.contentBinding.setViewModel(viewModel);
        }

        // The included bindings always run their own pending work after this binding, whichever
        // bits were set.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.contentBinding);
        executeBindingsOn(this.footerBinding);
        executeBindingsOn(this.itemBottom);
        executeBindingsOn(this.fragmentLocalPayUserComment);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        // Returns true as soon as this binding or one of the five included bindings still has
        // work, checked in this order.
        if (headerBinding.hasPendingBindings()) {
            return true;
        } else if (contentBinding.hasPendingBindings()) {
            return true;
        } else if (footerBinding.hasPendingBindings()) {
            return true;
        } else if (itemBottom.hasPendingBindings()) {
            return true;
        } else if (fragmentLocalPayUserComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so pending bits are dropped. Every mask in executeBindings
            // contains 256, so the full rebind still updates every view.
            mDirtyFlags = 256L;
        }

        headerBinding.invalidateAll();
        contentBinding.invalidateAll();
        footerBinding.invalidateAll();
        itemBottom.invalidateAll();
        fragmentLocalPayUserComment.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local ids 0 to 6 map one to one onto the handlers above. An unknown id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeForeverPayBinding((BuyActivityBinding) object, fieldId);
            case 1:
                return onChangeViewModelVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeMonthPayBinding((BuyCardBaseBinding) object, fieldId);
            case 3:
                return onChangeVipDetailBinding((PanelBinding3) object, fieldId);
            case 4:
                return onChangeCommentBinding((RecyclerListBinding) object, fieldId);
            case 5:
                return onChangeYearPayBinding((BuyPriceBaseBinding) object, fieldId);
            case 6:
                return onChangeViewModelPayMethod((MutableLiveData<EnPayMethodKey>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed down so the included bindings observe their LiveData with the same owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.itemBottom.setLifecycleOwner(lifecycleOwner);
        this.fragmentLocalPayUserComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setBuyActivity(@Nullable BuyPayViewModel viewModel) {
        // Bit 128 makes the next executeBindings re-read and re-register both LiveData fields and
        // hand the new view model to the three includes.
        this.mBuyActivity = viewModel;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }
}
