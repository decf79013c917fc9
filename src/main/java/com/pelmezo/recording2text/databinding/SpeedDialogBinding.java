/*
 * Implements the speed dialog's data binding: it maps the layout's views into the inherited
 * fields, watches the dialog's observable speed index and flags the speed option that matches it.
 * mDirtyFlags records what changed: bit 1 for the speed value, bit 2 for a new dialog and bit 4
 * for a full invalidation. Each setter or change callback sets a bit and a rebind follows.
 * executeBindings takes and clears the flags under the object's lock, re-registers the observable
 * and passes a selected flag for six text views to ViewBindingAdapter.setSelected.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.view.dialog.DialogState;
import com.pelmezo.recording2text.view.text.PlayerSpeedView;

public class SpeedDialogBinding extends PlayerSpeedDialogBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the views with ids but no binding expressions to slots 7 to 10 of the bindings array,
     * after slots 0 to 6, which the constructor casts to the layout and six texts.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.linearLayoutCompat, 7);
        sViewsWithIds.put(R.id.checkBox, 8);
        sViewsWithIds.put(R.id.playerSpeedView, 9);
        sViewsWithIds.put(R.id.firstText, 10);
    }

    public SpeedDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing still leaves a bit inside the mask of 7 that
            // executeBindings tests, so every binding is recomputed on the next pass.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the speed index registered in executeBindings,
        // so every other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSpeedValue((ObservableField) object, fieldId);
    }

    @Override // com.pelmezo.recording2text.databinding.PlayerSpeedDialogBinding
    public void setDialog(DialogState dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            // Bit 2 makes the next executeBindings read the speed index from the new dialog, even
            // if the value is unchanged.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // Marks the text view matching the current speed index (0..5) as selected.
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        boolean textSecondSelected;
        boolean textThirdSelected;
        boolean textFourthSelected;
        boolean textFifthSelected;
        boolean textSixthSelected;
        boolean textSeventhSelected;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DialogState dialogState = this.mDialog;
        ObservableField<Integer> speedValueData = null;
        long dirtyFlags2 = dirtyFlags & 7;
        if (dirtyFlags2 != 0) {
            if (dialogState != null) {
                speedValueData = dialogState.getSpeedIndex();
            }
            // Switching registration to the current dialog's field means later set calls on it
            // reach onFieldChange; with a null dialog the previous registration is dropped.
            updateRegistration(0, speedValueData);
            // safeUnbox turns a missing value into 0, so a null dialog or empty field marks
            // secondText as the match.
            int value = ViewDataBinding.safeUnbox(speedValueData != null ? speedValueData.get() : null);
            textSixthSelected = value == 4;
            textFourthSelected = value == 2;
            textSecondSelected = value == 0;
            textSeventhSelected = value == 5;
            textFifthSelected = value == 3;
            textThirdSelected = value == 1;
        } else {
            textSecondSelected = false;
            textThirdSelected = false;
            textFourthSelected = false;
            textFifthSelected = false;
            textSixthSelected = false;
            textSeventhSelected = false;
        }
        if (dirtyFlags2 != 0) {
            ViewBindingAdapter.setSelected(this.secondText, textSecondSelected);
            ViewBindingAdapter.setSelected(this.thirdText, textThirdSelected);
            ViewBindingAdapter.setSelected(this.fourthText, textFourthSelected);
            ViewBindingAdapter.setSelected(this.fifthText, textFifthSelected);
            ViewBindingAdapter.setSelected(this.sixthText, textSixthSelected);
            ViewBindingAdapter.setSelected(this.seventhText, textSeventhSelected);
        }
    }

    private SpeedDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[10], (LinearLayoutCompat) bindings[7], (RelativeLayout) bindings[0], (PlayerSpeedView) bindings[9], (CheckBox) bindings[8], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // -1 marks every bit dirty until invalidateAll replaces it with 4; either way, the first
        // executeBindings refreshes all six texts.
        this.mDirtyFlags = -1L;
        this.relativeLayout.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSpeedValue(ObservableField<Integer> speedValue, int fieldId) {
        // Only field id 0, the notification for the whole object, marks the speed value dirty.
        // Other field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
