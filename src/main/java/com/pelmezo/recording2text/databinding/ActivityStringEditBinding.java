/*
 * Binds a text-editing layout to a StringEditViewModel: the edited string goes into an EditText,
 * and a text length and a maximum length go to a hint view. The three LiveData are registered
 * under local ids 0 to 2. onFieldChange turns a change into a dirty bit, and executeBindings takes
 * the bits under the lock and updates only the views whose inputs changed. setViewModel sets bit
 * 0x8 so that every LiveData is fetched again from the new view model.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.record.activity.edit.StringEditViewModel;

public class ActivityStringEditBinding extends StringEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Bits of the bindings that still have to be executed
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Views with ids but no binding expression fill slots 3 to 6. Slots 0 to 2 hold the root
        // layout, the EditText and the hint text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentEdit, 3);
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.cancelView, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
    }

    public ActivityStringEditBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                ActivityStringEditBinding.sIncludes, ActivityStringEditBinding.sViewsWithIds));
    }

    private ActivityStringEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable LiveData fields, matching cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3,
                (TextView) bindings[5], (TextView) bindings[3],
                (EditText) bindings[1], (ScrollView) bindings[6], (TextView) bindings[4],
                (TextView) bindings[2]);
        // invalidateAll below replaces these all-set bits with the full-refresh bit 0x10.
        this.mDirtyFlags = -1L;
        this.contentEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings (0x1f, 0x19, 0x1e), so this bit alone
            // refreshes both views.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, @Nullable Object data, int localFieldId) {
        // Field ids 0, 1 and 2 are the editString, textLength and maxLength registrations. Each
        // handler sets bit 0x1, 0x2 or 0x4 only for a BR._all change and returns true so a rebind
        // follows.
        switch (fieldId) {
            case 0 : {
                return onEditStringChanged((MutableLiveData<String>) data, localFieldId);
            }
            case 1 : {
                return onTextLengthChanged((MutableLiveData<Integer>) data, localFieldId);
            }
            case 2 : {
                return onMaxLengthChanged((MutableLiveData<Integer>) data, localFieldId);
            }
        }
        return false;
    }
    private boolean onEditStringChanged(MutableLiveData<String> editString, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextLengthChanged(MutableLiveData<Integer> textLength, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onMaxLengthChanged(MutableLiveData<Integer> maxLength, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change arriving mid-pass is kept for
        // the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int textLengthValue = 0;
        int maxLengthValue = 0;
        StringEditViewModel viewModel = this.viewModel;
        String editStringValue = null;
        if ((0x1fL & dirtyFlags) != 0) {
            // 0x19 is the string bit plus view model (0x8) and full refresh (0x10); the string is
            // read and registered only when one of these is set.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> editString = viewModel != null ? viewModel.getEditStringData() : null;
                updateLiveDataRegistration(0, editString);
                if (editString != null) {
                    editStringValue = editString.getValue();
                }
            }
            // Both lengths are read together because the hint takes them as a pair. A change to
            // either one (0x2 or 0x4) re-reads both, so the other value is not left at its default
            // of 0.
            if ((dirtyFlags & 0x1eL) != 0) {
                LiveData<Integer> textLength = viewModel != null ? viewModel.getTextLength() : null;
                LiveData<Integer> maxLength = viewModel != null ? viewModel.getMaxLength() : null;
                updateLiveDataRegistration(1, textLength);
                updateLiveDataRegistration(2, maxLength);
                // safeUnbox turns a missing value into 0, so a null view model gives the pair 0
                // and 0.
                textLengthValue = ViewDataBinding.safeUnbox(textLength != null ? textLength.getValue() : null);
                maxLengthValue = ViewDataBinding.safeUnbox(maxLength != null ? maxLength.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With no view model or no value, null is passed as the text.
            TextViewBindingAdapter.setText(this.contentEdit, editStringValue);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // For example, a textLength of 12 and a maxLength of 500 pass 12 and 500 to
            // bindTextNumPair.
            WidgetBindingAdapter.bindTextNumPair(this.hintView, textLengthValue, maxLengthValue);
        }
    }

    @Override
    public void setViewModel(StringEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in both update masks, so the next pass re-reads all three LiveData from
            // the new view model and re-registers them under the same local ids.
            this.mDirtyFlags |= 0x8L;
        }
        // Observers of this binding are told that the variable with BR id 9 changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

}
