/*
 * Binds a VipReminderViewModel to a dialog layout by watching the view model's remaining-days and
 * expired LiveData and passing their values to WidgetBindingAdapter.bindVipReminder, which draws
 * textFour. A single dirtyFlags word, guarded by synchronized(this), records what changed.
 * setViewModel, the two LiveData callbacks and invalidateAll each set one bit and request a
 * rebind. executeBindings then takes and clears the whole word before reading any value. The
 * LiveData registrations are renewed on every pass, so replacing the view model moves observation
 * to the new LiveData objects.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;

public class BuyDialogBindingImpl2 extends BuyDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a fixed slot in the array that mapBindings fills; slots 0 and 1 are
        // not listed here, and slot 0 is the root layout cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconThree, 2);
        sViewsWithIds.put(R.id.iconTwo, 3);
        sViewsWithIds.put(R.id.shareMenuIcon, 4);
        sViewsWithIds.put(R.id.text_one, 5);
        sViewsWithIds.put(R.id.text_three, 6);
        sViewsWithIds.put(R.id.text_two, 7);
        sViewsWithIds.put(R.id.text_vip_one, 8);
        sViewsWithIds.put(R.id.text_vip_three, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BuyDialogBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once into a 10-entry array, one slot for each index 0 to 9 read by
        // the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BuyDialogBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching ids 0 and 1 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared on the views this binding writes to; setRootTag then ties this binding
        // to the root view.
        this.rootLayout.setTag(null);
        this.textFour.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit set, so the first executeBindings draws textFour even
        // before any view model is set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; executeBindings zeroes the word, so this turns false once a
        // pass has run.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 means full refresh; assigning instead of or-ing drops the other bits, which
            // is harmless because the 0xf mask in executeBindings rebinds everything anyway.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for remaining days, 1
        // for expired. A true result makes the base class request a rebind, and any other id
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onRemainingDaysChanged((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onExpiredChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onRemainingDaysChanged(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelremainingDaysLiveData, int fieldId) {
        // Only BR._all marks bit 0x1 and reports a change; any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpiredChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelexpiredLiveData, int fieldId) {
        // Same rule as for remaining days, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VipReminderViewModel ViewModel) {
        // The reference is stored before the bit is set, so the next pass reads the new view
        // model; null is accepted and leads to the default values in executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Observers of this binding are told that property 9 changed; the rebind is then
        // scheduled, not run here.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set during this pass are kept for
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long remainingDaysGet = 0;
        boolean expiredGet = false;
        LiveData<java.lang.Long> viewModelRemainingDaysLiveData = null;
        java.lang.Long remainingDaysLiveDataGetValue = null;
        LiveData<java.lang.Boolean> viewModelExpiredLiveData = null;
        VipReminderViewModel viewModel = this.viewModel;
        java.lang.Boolean expiredLiveDataGetValue = null;

        // 0xf covers all four bits, so any LiveData change, a new view model or invalidateAll
        // re-reads both values.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.remainingDaysLiveData
                    viewModelRemainingDaysLiveData = viewModel.getRemainingDaysLiveData();
                    // read ViewModel.expiredLiveData
                    viewModelExpiredLiveData = viewModel.getExpiredLiveData();
                }

                // Registering even when the LiveData is null lets slots 0 and 1 drop the old
                // LiveData when the view model goes away or is replaced.
                updateLiveDataRegistration(0, viewModelRemainingDaysLiveData);
                updateLiveDataRegistration(1, viewModelExpiredLiveData);

                if (viewModelRemainingDaysLiveData != null) {
                    // read ViewModel.remainingDaysLiveData.getValue()
                    remainingDaysLiveDataGetValue = viewModelRemainingDaysLiveData.getValue();
                }
                if (viewModelExpiredLiveData != null) {
                    // read ViewModel.expiredLiveData.getValue()
                    expiredLiveDataGetValue = viewModelExpiredLiveData.getValue();
                }

                // read unbox(ViewModel.remainingDaysLiveData.getValue())
                remainingDaysGet = ViewDataBinding.safeUnbox(remainingDaysLiveDataGetValue);
                // read unbox(ViewModel.expiredLiveData.getValue())
                expiredGet = ViewDataBinding.safeUnbox(expiredLiveDataGetValue);
        }
        // Uses the same mask, so the adapter runs on every pass that found any dirty bit.
        if ((dirtyFlags & 0xfL) != 0) {
            WidgetBindingAdapter.bindVipReminder(this.textFour, expiredGet, remainingDaysGet);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
