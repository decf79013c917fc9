/*
 * Binds the recorder prompt screen's views to a RecorderPromptViewModel with a dirty-bit scheme:
 * bits 0x1, 0x2 and 0x4 mark changes on the three observed LiveData (local ids 0 to 2), 0x8 marks
 * a new model and 0x10 a full invalidation. executeBindings snapshots and clears mDirtyFlags,
 * re-reads the progress, elapsed-time and flag LiveData whose bits are set and re-registers their
 * observers. It then updates the count label, the time title and the visibility of the hint and
 * status texts.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.R;

public class RecorderPromptBinding2 extends ActivityRecorderPromptBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 15 come from these ids; mapBindings fills slots 0 to 4 from the layout's binding
     * tags, with slot 0 being the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedBinding, 5);
        sViewsWithIds.put(R.id.waveView2, 6);
        sViewsWithIds.put(R.id.bottomLayout, 7);
        sViewsWithIds.put(R.id.controlsLayout, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.inputEditText, 10);
        sViewsWithIds.put(R.id.topLayout, 11);
        sViewsWithIds.put(R.id.iconView, 12);
        sViewsWithIds.put(R.id.hintText, 13);
        sViewsWithIds.put(R.id.animationView, 14);
        sViewsWithIds.put(R.id.touchView, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView labelText;
    // bit set of the bindings that still have to be re-evaluated
    private long mDirtyFlags = -1L;
    /**
     * 16 slots cover indices 0 to 15.
     */
    public RecorderPromptBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RecorderPromptBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData, matching local ids 0 to 2 in onFieldChange; the
        // view at slot 5 is bound as a DialogRecordBinding only when present.
        super(bindingComponent, root, 3
            , (com.pelmezo.recording2text.view.TouchView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.ScrollView) bindings[9]
            , (bindings[5] != null) ? DialogRecordBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (com.pelmezo.recording2text.view.volume.VoiceLineWaveView) bindings[6]
            );
        this.hintText.setTag(null);
        this.statusText.setTag(null);
        // rootLayout and labelText are held here because they aren't among the superclass
        // arguments; labelText is the view bindTextCount updates.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask of executeBindings, so the first pass recomputes all three
                // values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask, so a new or null model re-reads all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 sets 0x1, 1 sets 0x2, 2 sets 0x4, matching the registration slots in
        // executeBindings; other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeModelVisibleFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelIndex, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the bit and asks for a rebind; the other
        // two handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTime(androidx.lifecycle.MutableLiveData<java.lang.Long> ModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVisibleFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives mid-pass sets a new bit
        // for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel viewModel = this.viewModel;
        boolean viewModelVisibleFlagValue = false;
        int viewModelIndexValue = 0;
        long viewModelTimeValue = 0L;

        // 0x1f is the union of all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x10 | 0x8 | 0x1: full pass, new model, or a progress change. A null model,
            // LiveData or value gives a count of 0.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData viewModelIndex = null;
                if (viewModel != null) {
                    // read viewModel.index
                    viewModelIndex = viewModel.getSaveProgressLiveData();
                }
                updateLiveDataRegistration(0, viewModelIndex);

                // read viewModel.index.getValue()
                viewModelIndexValue = ViewDataBinding.safeUnbox(viewModelIndex != null ? (Integer) viewModelIndex.getValue() : null);
            }
            // 0x1e = 0x10 | 0x8 | 0x4 | 0x2: time and flag are read together because
            // setVisibilityByDuration needs both. Example: a flag-only change (0x4) still re-reads
            // the time and refreshes both registrations.
            if ((dirtyFlags & 0x1eL) != 0) {
                LiveData viewModelTime = null;
                LiveData viewModelVisibleFlag = null;
                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.getElapsedMsLiveData();
                    // read viewModel.visibleFlag
                    viewModelVisibleFlag = viewModel.getFlagLiveData();
                }
                updateLiveDataRegistration(1, viewModelTime);
                updateLiveDataRegistration(2, viewModelVisibleFlag);

                // read viewModel.time.getValue()
                java.lang.Long viewModelTimeGetValue = viewModelTime != null ? (Long) viewModelTime.getValue() : null;
                // read viewModel.visibleFlag.getValue()
                java.lang.Boolean viewModelVisibleFlagGetValue = viewModelVisibleFlag != null ? (Boolean) viewModelVisibleFlag.getValue() : null;
                // A null time unboxes to 0 and a null flag to false.
                viewModelTimeValue = ViewDataBinding.safeUnbox(viewModelTimeGetValue);
                viewModelVisibleFlagValue = ViewDataBinding.safeUnbox(viewModelVisibleFlagGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1eL) != 0) {
            // hintText and statusText receive the same pair, so they follow the same visibility
            // rule.
            com.pelmezo.recording2text.binding.TextViewExtKt.setVisibilityByDuration(this.hintText, viewModelTimeValue, viewModelVisibleFlagValue);
            com.pelmezo.recording2text.binding.TextViewExtKt.setVisibilityByDuration(this.statusText, viewModelTimeValue, viewModelVisibleFlagValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindTextCount(this.labelText, viewModelIndexValue);
        }
        // 0x1a = 0x10 | 0x8 | 0x2 leaves out 0x4, so the title is rewritten on time changes but
        // not on flag-only ones; the time value is current here because 0x2 also satisfies 0x1e.
        if ((dirtyFlags & 0x1aL) != 0) {
            com.pelmezo.recording2text.binding.TextViewExtKt.setTimeText(this.titleText, viewModelTimeValue);
        }
    }
}
