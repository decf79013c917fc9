/*
 * Concrete data binding that feeds two LiveData values from VipReminderViewModel into one message
 * view through WidgetBindingAdapter.bindVipReminder. Three things set a bit in mDirtyFlags and
 * request a rebind: setting the model, a LiveData change reported through onFieldChange, or
 * invalidateAll. executeBindings later takes and clears those bits under the object lock, re-reads
 * both LiveData, re-registers them as observed fields 0 and 1, and calls the adapter. The
 * constructor must end with invalidateAll so the first pass binds everything.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

public class BuyDialogBindingImpl extends DialogBuyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

      private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        /**
         * Bit 0x1 means the LiveData observed at local id 0 changed, 0x2 the one at id 1, 0x4 that
         * the model was replaced, and 0x8 a full rebind; starting at -1 keeps every bit pending
         * until the constructor resets it.
         */
        private long mDirtyFlags = -1L;

    static {
            sIncludes = null;

                sViewsWithIds = new android.util.SparseIntArray();
                // Views without binding expressions go to slots 2 to 4 of the mapped array; slot 0
                // (the root layout) and slot 1 (the bound TextView) are not listed here.
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.dialog_icon, 2);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.dialog_bg, 3);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.consult_kefu, 4);
        }

    public BuyDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Five slots, indices 0 to 4, cover the highest index used in sViewsWithIds.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BuyDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Declares two observed local fields, matching ids 0 and 1 used by
            // updateLiveDataRegistration and onFieldChange.
            super(bindingComponent, root, 2
                        , (android.widget.ImageView) bindings[4]
                        , (android.widget.ImageView) bindings[3]
                        , (android.widget.ImageView) bindings[2]
                        , (android.widget.TextView) bindings[1]
                        );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.message.setTag(null);
            setRootTag(root);
            // Sets the 0x8 bit so the first executeBindings passes the 0xf mask and calls the
            // adapter even before a model is set.
            invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                    // Replaces any earlier bits with 0x8 alone, which still falls inside the 0xf
                    // mask tested by executeBindings.
                    mDirtyFlags = 8L;
            }
            requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrice((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewModelIsVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrice(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelPrice, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the value dirty and returns true to
        // request a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsVip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VipReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags inside the lock means a change that arrives while views
        // are being updated sets fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsVipGetValue = null;
        LiveData<java.lang.Boolean> viewModelIsVip = null;
        LiveData<java.lang.Long> viewModelPrice = null;
        long viewModelPriceGetValue = 0;
        com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel viewModel = this.mViewModel;
        java.lang.Long viewModelPriceGetValueLong = null;
        boolean viewModelIsVipGetValueJavaLangBooleanfalse = false;

        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.remainingDays
                    viewModelPrice = viewModel.getRemainingDaysLiveData();
                    // read viewModel.expired
                    viewModelIsVip = viewModel.getExpiredLiveData();
                }
                // Re-registering on each pass moves the observer to the current model's LiveData;
                // with no model both slots receive null, which drops the previous observer.
                updateLiveDataRegistration(0, viewModelPrice);
                updateLiveDataRegistration(1, viewModelIsVip);


                if (viewModelPrice != null) {
                    viewModelPriceGetValueLong = viewModelPrice.getValue();
                }
                if (viewModelIsVip != null) {
                    viewModelIsVipGetValue = viewModelIsVip.getValue();
                }


                // safeUnbox turns a null into 0 or false, so a model whose LiveData hold no value
                // yet yields bindVipReminder(message, false, 0).
                viewModelPriceGetValue = ViewDataBinding.safeUnbox(viewModelPriceGetValueLong);


                viewModelIsVipGetValueJavaLangBooleanfalse = ViewDataBinding.safeUnbox(viewModelIsVipGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindVipReminder(this.message, viewModelIsVipGetValueJavaLangBooleanfalse, viewModelPriceGetValue);
        }
    }
}
