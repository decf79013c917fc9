/*
 * Connects the over-time payment dialog layout to an OverTimePayDialog and a BuyPayViewModel
 * through Android data binding. The setters and the LiveData change handlers each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the data whose bits are set, and pushes it into the views. Six
 * PositionClickListener instances route clicks on the plan cards, payment rows, back image and pay
 * text into onPositionClick, which forwards each one to the dialog or view model when that object
 * is set.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.binding.TextViewExtKt;
import com.pelmezo.recording2text.binding.ViewThrottleBindingAdapter;
import com.pelmezo.recording2text.binding.VipPriceViewKt;
import com.pelmezo.recording2text.data.enums.EnPayMethodKey;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.module.buy.activity.OverTimePayDialog;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class VipPayBinding extends DialogOverTimePayBinding implements PositionClickListener.OnPositionClickCallback {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views that have no binding expressions to their slots 19 to 24 in the
     * bindings array; slots 0 to 18 are found through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root ConstraintLayout taken from slot 0; the parent binding has no field for it.
     */
    private final ConstraintLayout mBoundView0;

    /**
     * Click listeners, each created with the position that onPositionClick switches on; the number
     * in each name equals that position.
     */
    private final View.OnClickListener mCallback6;

    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback1;

    private final View.OnClickListener mCallback3;

    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback5;

    /**
     * Bits of pending work. Bits 1, 2, 4, 8, 16 and 32 come from LiveData slots 0 to 5 via
     * onFieldChange, 64 from setDialog, 128 from setViewModel and 256 from invalidateAll. Always
     * read and written under synchronized (this).
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.thirdConstraintLayout, 19);
        sparseIntArray.put(R.id.secondText, 20);
        sparseIntArray.put(R.id.space, 21);
        sparseIntArray.put(R.id.secondLinearLayout, 22);
        sparseIntArray.put(R.id.fourthImage, 23);
        sparseIntArray.put(R.id.secondImage, 24);
    }

    public VipPayBinding(DataBindingComponent bindingComponent, View view) {
        // 25 is the size of the bindings array, one slot for each indexed view 0 to 24.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    private VipPayBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 passed up is the number of observable slots, matching registrations 0 to 5 in
        // executeBindings. The array indices here decide which view becomes which parent field.
        super(bindingComponent, view, 6, (ImageView)bindings[1], (ConstraintLayout)bindings[9], (ConstraintLayout)bindings[4], (TextView)bindings[18], (CheckBox)bindings[17], (CheckBox)bindings[15], (ImageView)bindings[24], (ImageView)bindings[13], (ImageView)bindings[23], (LinearLayout)bindings[16], (LinearLayout)bindings[22], (ConstraintLayout)bindings[19], (LinearLayout)bindings[14], (Space)bindings[21], (TextView)bindings[20], (TextView)bindings[10], (TextView)bindings[11], (TextView)bindings[12], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[3], (TextView)bindings[2]);
        // -1 marks everything dirty until invalidateAll below narrows the flags to 256. Because
        // 256 lies in every mask, the first pass still binds all views.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the binding markers that let mapBindings locate these views.
        this.firstImage.setTag(null);
        this.secondConstraintLayout.setTag(null);
        this.firstConstraintLayout.setTag(null);
        this.tenthText.setTag(null);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdImage.setTag(null);
        this.firstLinearLayout.setTag(null);
        this.thirdLinearLayout.setTag(null);
        this.mBoundView0 = (ConstraintLayout)bindings[0];
        this.mBoundView0.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        this.eighthText.setTag(null);
        this.firstText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.eleventhText.setTag(null);
        this.ninthText.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view.
        setRootTag(view);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback5 = new PositionClickListener(this, 5);
        // Sets the full-bind bit and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Called for slot 3, the dialog's countdown LiveData, and sets bit 8, which the 328 and 330
     * masks test. Only fieldId 0, the whole-value change that LiveData reports, counts. Any other
     * id returns false and schedules nothing.
     */
    private boolean onChangeViewModelCountdown(MutableLiveData<Long> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Called for slot 5, the view model's badge LiveData. Bit 32 falls in mask 416, which toggles
     * thirdImage.
     */
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Called for slot 2, the payment method. Bit 4 falls in mask 388, so only the two checkboxes
     * are refreshed.
     */
    private boolean onChangeViewModelPayMethod(MutableLiveData<EnPayMethodKey> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Called for slot 1, the dialog's visibility LiveData. Bit 2 falls in mask 322, which re-runs
     * the title text.
     */
    private boolean onChangeViewModelSelected(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Called for slot 4, the selected plan type. Bit 16 falls in masks 400 and 401, so the plan
     * types are re-read and both selection states are recomputed.
     */
    private boolean onChangeViewModelVipType(MutableLiveData<EnVipType> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Called for slot 0, the discount flag. Bit 1 falls in masks 385 and 401, which refresh the
     * plan types and all price texts.
     */
    private boolean onChangeViewModelVisible(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback
    public final void onPositionClick(int i, View view) {
        boolean hasTarget;
        switch (i) {
            case 1:
                OverTimePayDialog overTimePayDialog = this.mDialog;
                hasTarget = overTimePayDialog != null;
                if (hasTarget) {
                    overTimePayDialog.showLeaveDialog();
                    break;
                }
                break;
            case 2:
                BuyPayViewModel buyPayViewModel = this.mViewModel;
                hasTarget = buyPayViewModel != null;
                if (hasTarget) {
                    buyPayViewModel.onFirstPlanClick();
                    break;
                }
                break;
            case 3:
                BuyPayViewModel buyPayViewModel2 = this.mViewModel;
                hasTarget = buyPayViewModel2 != null;
                if (hasTarget) {
                    buyPayViewModel2.onSecondPlanClick();
                    break;
                }
                break;
            case 4:
                BuyPayViewModel buyPayViewModel3 = this.mViewModel;
                hasTarget = buyPayViewModel3 != null;
                if (hasTarget) {
                    buyPayViewModel3.onWechatClick();
                    break;
                }
                break;
            case 5:
                BuyPayViewModel buyPayViewModel4 = this.mViewModel;
                hasTarget = buyPayViewModel4 != null;
                if (hasTarget) {
                    buyPayViewModel4.onAliClick();
                    break;
                }
                break;
            case 6:
                BuyPayViewModel buyPayViewModel5 = this.mViewModel;
                hasTarget = buyPayViewModel5 != null;
                if (hasTarget) {
                    buyPayViewModel5.onPayClick();
                    break;
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OverTimePayDialog overTimePayDialog = this.mDialog;
        BuyPayViewModel buyPayViewModel = this.mViewModel;
        boolean showTitle;
        long countdown;
        // 330 is 256 | 64 | 8 | 2, meaning any dialog-side change. 322 adds only the visibility
        // bit and 328 only the countdown bit, so a countdown tick re-reads just the countdown.
        if ((j & 330) != 0) {
            if ((j & 322) != 0) {
                LiveData<Boolean> titleData = overTimePayDialog != null ? overTimePayDialog.getDialogVisible() : null;
                // Registering slot 1 routes this LiveData's changes to onFieldChange and stops
                // observing whatever the slot held before, so a replaced dialog no longer triggers
                // updates.
                updateLiveDataRegistration(1, titleData);
                // safeUnbox turns a missing dialog or an empty LiveData into false here, and into
                // 0 for the countdown below.
                showTitle = safeUnbox(titleData != null ? titleData.getValue() : null);
            } else {
                showTitle = false;
            }
            if ((j & 328) != 0) {
                LiveData<Long> countdownData = overTimePayDialog != null ? overTimePayDialog.getCountdown() : null;
                updateLiveDataRegistration(3, countdownData);
                countdown = safeUnbox(countdownData != null ? countdownData.getValue() : null);
            } else {
                countdown = 0L;
            }
        } else {
            countdown = 0L;
            showTitle = false;
        }
        boolean discounted;
        boolean aliSelected;
        boolean wechatSelected;
        boolean showBadge;
        EnVipType firstVipType;
        EnVipType secondVipType;
        boolean firstSelected;
        boolean secondSelected;
        boolean discountAvailable;
        // 437 is 256 | 128 | 32 | 16 | 4 | 1, meaning any view-model-side change.
        if ((j & 437) != 0) {
            // 401 is 256 | 128 | 16 | 1 and covers both users of the plan types: the selection
            // check under 400 and the price texts under 385, both of which are subsets of 401.
            if ((j & 401) != 0 && buyPayViewModel != null) {
                firstVipType = buyPayViewModel.getFirstVipType();
                secondVipType = buyPayViewModel.getSecondVipType();
            } else {
                firstVipType = null;
                secondVipType = null;
            }
            if ((j & 385) != 0) {
                LiveData<Boolean> discountedData;
                if (buyPayViewModel != null) {
                    discountedData = buyPayViewModel.getDiscounted();
                    discountAvailable = buyPayViewModel.isDiscountAvailable();
                } else {
                    discountedData = null;
                    discountAvailable = false;
                }
                updateLiveDataRegistration(0, discountedData);
                discounted = safeUnbox(discountedData != null ? discountedData.getValue() : null);
            } else {
                discounted = false;
                discountAvailable = false;
            }
            // Example: a new payment method sets bit 4, so j is 4. Since 4 & 388 is nonzero, the
            // method is re-read. Since 4 & 400 and 4 & 401 are zero, the plan types and selection
            // states are left alone.
            if ((j & 388) != 0) {
                LiveData<EnPayMethodKey> payMethodData = buyPayViewModel != null ? buyPayViewModel.getPayMethod() : null;
                updateLiveDataRegistration(2, payMethodData);
                EnPayMethodKey payMethod = payMethodData != null ? payMethodData.getValue() : null;
                aliSelected = payMethod == EnPayMethodKey.PAY_METHOD_ALI;
                wechatSelected = payMethod == EnPayMethodKey.PAY_METHOD_WECHAT;
            } else {
                wechatSelected = false;
                aliSelected = false;
            }
            if ((j & 400) != 0) {
                LiveData<EnVipType> selectedData = buyPayViewModel != null ? buyPayViewModel.getSelectedVipType() : null;
                updateLiveDataRegistration(4, selectedData);
                EnVipType selectedVipType = selectedData != null ? selectedData.getValue() : null;
                // Enums are compared by identity. With no view model, selectedVipType and both
                // plan types are null, so both plans count as selected.
                firstSelected = selectedVipType == firstVipType;
                secondSelected = selectedVipType == secondVipType;
            } else {
                firstSelected = false;
                secondSelected = false;
            }
            if ((j & 416) != 0) {
                LiveData<Boolean> badgeData = buyPayViewModel != null ? buyPayViewModel.getShowBadge() : null;
                updateLiveDataRegistration(5, badgeData);
                showBadge = safeUnbox(badgeData != null ? badgeData.getValue() : null);
            } else {
                showBadge = false;
            }
        } else {
            firstSelected = false;
            showBadge = false;
            discountAvailable = false;
            wechatSelected = false;
            secondVipType = null;
            discounted = false;
            secondSelected = false;
            aliSelected = false;
            firstVipType = null;
        }
        // 256 is only set by invalidateAll, so the click listeners are attached on the full bind
        if ((j & 256) != 0) {
            ViewThrottleBindingAdapter.setThrottledClickListener(this.firstImage, this.mCallback1);
            this.secondConstraintLayout.setOnClickListener(this.mCallback3);
            this.firstConstraintLayout.setOnClickListener(this.mCallback2);
            ViewThrottleBindingAdapter.setThrottledClickListener(this.tenthText, this.mCallback6);
            this.firstLinearLayout.setOnClickListener(this.mCallback5);
            this.thirdLinearLayout.setOnClickListener(this.mCallback4);
        }
        // Both plan cards and their texts take the selected state; eighthText and fifthText also
        // get a colour based on that state.
        if ((j & 400) != 0) {
            ViewBindingAdapter.setSelected(this.secondConstraintLayout, secondSelected);
            ViewBindingAdapter.setSelected(this.firstConstraintLayout, firstSelected);
            ViewBindingAdapter.setSelected(this.sixthText, secondSelected);
            ViewBindingAdapter.setSelected(this.seventhText, secondSelected);
            VipPriceViewKt.setTextColorByState(this.eighthText, secondSelected);
            ViewBindingAdapter.setSelected(this.eighthText, secondSelected);
            ViewBindingAdapter.setSelected(this.firstText, firstSelected);
            ViewBindingAdapter.setSelected(this.thirdText, firstSelected);
            ViewBindingAdapter.setSelected(this.fourthText, firstSelected);
            VipPriceViewKt.setTextColorByState(this.fifthText, firstSelected);
            ViewBindingAdapter.setSelected(this.fifthText, firstSelected);
        }
        if ((j & 388) != 0) {
            ViewBindingAdapter.setChecked(this.firstCheckBox, aliSelected);
            ViewBindingAdapter.setChecked(this.secondCheckBox, wechatSelected);
        }
        if ((j & 416) != 0) {
            VipPriceViewKt.setImageVisible(this.thirdImage, showBadge);
        }
        // Price texts use discounted, discountAvailable and the plan types. The plan types are
        // already set here because 385 is a subset of 401.
        if ((j & 385) != 0) {
            VipPriceViewKt.setPriceText(this.sixthText, discountAvailable, discounted, secondVipType);
            VipPriceViewKt.setPlanText(this.eighthText, discounted);
            VipPriceViewKt.setMonthlyPrice(this.thirdText, discountAvailable, discounted, firstVipType);
            VipPriceViewKt.showHintText(this.fifthText, discounted);
        }
        // countdown is 0 when the dialog or its LiveData is missing.
        if ((j & 328) != 0) {
            TextViewExtKt.setTimeText(this.eleventhText, countdown);
        }
        if ((j & 322) != 0) {
            VipPriceViewKt.setTitleText(this.ninthText, showTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeViewModelVisible((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelSelected((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelPayMethod((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeViewModelCountdown((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 4) {
            return onChangeViewModelVipType((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 5) {
            return false;
        }
        return onChangeViewModelEnabled((MutableLiveData) object, fieldId);
    }

    @Override // com.pelmezo.recording2text.databinding.DialogOverTimePayBinding
    public void setViewModel(BuyPayViewModel buyPayViewModel) {
        this.mViewModel = buyPayViewModel;
        synchronized (this) {
            // Bit 128 is in every view-model mask (385, 388, 400, 401, 416).
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override // com.pelmezo.recording2text.databinding.DialogOverTimePayBinding
    public void setDialog(OverTimePayDialog overTimePayDialog) {
        this.mDialog = overTimePayDialog;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
