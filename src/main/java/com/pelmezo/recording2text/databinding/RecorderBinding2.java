/*
 * Keeps a recorder screen's views in step with a RecorderViewModel through Android data binding.
 * The constructor gathers the layout's views into a slot array, passes them to RecorderBinding and
 * schedules a full first pass. After that, setRecorderViewModel marks bit 0x10, and each observed
 * LiveData reports through onFieldChange, which marks one of bits 0x1 to 0x8 by local field id.
 * executeBindings takes and clears mDirtyFlags under synchronized(this), re-reads only the
 * LiveData whose bits are set, re-registers their observers and updates just the affected views.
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

public class RecorderBinding2 extends RecorderBinding {

    /**
     * Null because no layout is resolved through IncludedLayouts; the view with id includedBinding
     * is found through sViewsWithIds and bound in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 6 to 11 of the bindings array; mapBindings fills the lower
     * slots, 0 to 5, from the layout's binding tags, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedBinding, 6);
        sViewsWithIds.put(R.id.waveView2, 7);
        sViewsWithIds.put(R.id.statusText3, 8);
        sViewsWithIds.put(R.id.contentLayout, 9);
        sViewsWithIds.put(R.id.touchView, 10);
        sViewsWithIds.put(R.id.stateText, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bit set of the bindings that still have to be re-evaluated
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree under root once and returns 12 slots, one more than the
     * highest index used (11); a slot whose view isn't found stays null.
     */
    public RecorderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecorderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData fields this binding observes, matching local ids 0 to 3
        // in onFieldChange and updateLiveDataRegistration. The view at slot 6 is wrapped by
        // DialogRecordBinding.bind only when found, otherwise null, and a view of another type in
        // any slot fails its cast here.
        super(bindingComponent, root, 4
            , (com.pelmezo.recording2text.view.TouchView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (bindings[6] != null) ? DialogRecordBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[5]
            , (com.pelmezo.recording2text.view.volume.VoiceLineWaveView) bindings[7]
            );
        // mapBindings finds bound views by their tags; clearing each tag afterwards leaves the
        // view's tag free for other code.
        this.recordAnimation.setTag(null);
        this.recordText.setTag(null);
        this.bottomLayout.setTag(null);
        this.pauseText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timerText.setTag(null);
        // setRootTag links the root view back to this binding before invalidateAll queues the
        // first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial -1; every mask tested in
                // executeBindings includes 0x20 (0x20 & 0x31, 0x32, 0x34 and 0x38 are all
                // non-zero), so the queued pass recomputes all four values.
                mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings instead of running it here, so changes made
        // before it runs are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because mDirtyFlags starts at -1 and is then set to 0x20; it
            // turns false once executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the only variable id accepted; any other id returns false so the caller knows the
        // variable wasn't set here.
        if (9 == variableId) {
            setRecorderViewModel((com.pelmezo.recording2text.module.record.activity.RecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecorderViewModel(@Nullable com.pelmezo.recording2text.module.record.activity.RecorderViewModel RecorderViewModel) {
        this.recorderViewModel = RecorderViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask of executeBindings, so a new model, or null, makes all
            // four LiveData be re-read and their observers moved to the new objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id is the slot used in updateLiveDataRegistration: 0 sets bit 0x1, 1 sets
        // 0x2, 2 sets 0x4, 3 sets 0x8; an unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModelStatusFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelDuration((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeModelVisibleFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelRecordingFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelStatusFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelStatusFlag, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks the bit; returning true
        // tells the caller to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDuration(androidx.lifecycle.MutableLiveData<java.lang.Long> ModelDuration, int fieldId) {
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
    private boolean onChangeModelRecordingFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelRecordingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a LiveData change arriving during
        // this pass sets a fresh bit and triggers another pass instead of being wiped by the
        // clear.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmezo.recording2text.module.record.activity.RecorderViewModel recorderViewModel = this.recorderViewModel;
        // These defaults reach a view only if its mask matched below, and the same mask is what
        // recomputes the value, so an unset default is never written.
        int finishedPanelVisibility = 0;
        long durationValue = 0L;
        int recordingTextVisibility = 0;
        int longRecordVisibility = 0;

        // 0x3f is the union of bits 0x1 to 0x20; with none of them set, nothing is recomputed and
        // no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 = 0x20 | 0x10 | 0x1: a full invalidation, a new model, or a change on local
            // field 0. Example: a change on field 1 alone gives 0x2, and 0x2 & 0x31 = 0, so this
            // block and the bottomLayout update are skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData recorderViewModelFinishedFlag = null;
                if (recorderViewModel != null) {
                    // read recorderViewModel.finishedFlag
                    recorderViewModelFinishedFlag = recorderViewModel.getFinishedFlag();
                }
                // Re-registering local id 0 moves the observer to the current LiveData, or drops
                // it when the model or its LiveData is null.
                updateLiveDataRegistration(0, recorderViewModelFinishedFlag);

                // read recorderViewModel.finishedFlag.getValue()
                boolean finishedFlagValue = ViewDataBinding.safeUnbox(recorderViewModelFinishedFlag != null ? (Boolean) recorderViewModelFinishedFlag.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    if(finishedFlagValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read recorderViewModel.finishedFlag.getValue() ? View.VISIBLE : View.GONE
                finishedPanelVisibility = finishedFlagValue ? View.VISIBLE : View.GONE;
            }
            // 0x32 = 0x20 | 0x10 | 0x2. A null model, LiveData or value unboxes to 0, so the timer
            // is given 0.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData recorderViewModelDuration = null;
                if (recorderViewModel != null) {
                    // read recorderViewModel.duration
                    recorderViewModelDuration = recorderViewModel.getDuration();
                }
                updateLiveDataRegistration(1, recorderViewModelDuration);

                // read recorderViewModel.duration.getValue()
                durationValue = ViewDataBinding.safeUnbox(recorderViewModelDuration != null ? (Long) recorderViewModelDuration.getValue() : null);
            }
            // 0x34 = 0x20 | 0x10 | 0x4; a null flag unboxes to false, and the inverted mapping
            // then leaves pauseText VISIBLE.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData recorderViewModelRecordingFlag = null;
                if (recorderViewModel != null) {
                    // read recorderViewModel.recordingFlag
                    recorderViewModelRecordingFlag = recorderViewModel.getRecordingFlag();
                }
                updateLiveDataRegistration(2, recorderViewModelRecordingFlag);

                // read recorderViewModel.recordingFlag.getValue()
                boolean recordingFlagValue = ViewDataBinding.safeUnbox(recorderViewModelRecordingFlag != null ? (Boolean) recorderViewModelRecordingFlag.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    if(recordingFlagValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read recorderViewModel.recordingFlag.getValue() ? View.GONE : View.VISIBLE
                recordingTextVisibility = recordingFlagValue ? View.GONE : View.VISIBLE;
            }
            // 0x38 = 0x20 | 0x10 | 0x8; a null flag unboxes to false, which hides both
            // recordAnimation and recordText.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData recorderViewModelLongRecordingFlag = null;
                if (recorderViewModel != null) {
                    // read recorderViewModel.longRecordingFlag
                    recorderViewModelLongRecordingFlag = recorderViewModel.getLongRecordingFlag();
                }
                updateLiveDataRegistration(3, recorderViewModelLongRecordingFlag);

                // read recorderViewModel.longRecordingFlag.getValue()
                boolean longRecordingFlagValue = ViewDataBinding.safeUnbox(recorderViewModelLongRecordingFlag != null ? (Boolean) recorderViewModelLongRecordingFlag.getValue() : null);
                if ((dirtyFlags & 0x38L) != 0) {
                    if(longRecordingFlagValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read recorderViewModel.longRecordingFlag.getValue() ? View.VISIBLE : View.GONE
                longRecordVisibility = longRecordingFlagValue ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // Both views take one value, so they always show or hide together.
            this.recordAnimation.setVisibility(longRecordVisibility);
            this.recordText.setVisibility(longRecordVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.bottomLayout.setVisibility(finishedPanelVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.pauseText.setVisibility(recordingTextVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // setDurationLabel writes the long into timerText; it runs only when 0x32 matched, so
            // a change to any of the three flags leaves the timer text alone.
            com.pelmezo.recording2text.binding.TextViewExtKt.setDurationLabel(this.timerText, durationValue);
        }
    }
}
