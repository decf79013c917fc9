/*
 * Drives the recorder screen's views from a VERecorderViewModel. It observes five LiveData sources
 * in local slots 0 to 4: getSavedState, getVolumeData().getVolumeLiveData(), getSavingLiveData(),
 * getFinishedState and getPausedState. Each change sets one dirty bit through onFieldChange.
 * executeBindings snapshots and clears the bits, re-reads and re-registers only the sources in the
 * affected groups, and then updates visibilities, the recorder icon and the time texts through the
 * app's binding adapters. Setting a view model or invalidating marks every group, so all sources
 * are read again.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.TextViewExtKt;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.record.activity.recorder.RecorderController;
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

public class RecorderBinding3 extends RecorderBinding4 {

    /**
     * Null because the included layout at slot 10 is bound directly through
     * DialogRecordBinding.bind rather than through this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView statusText2;

    // 0x1: isRecording, 0x2: duration, 0x4: isPlaying, 0x8: isFinished, 0x10: isPaused,
    // 0x20: viewModel, 0x40: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 10 to 19 of the bindings array. The constructor's casts depend on
        // these numbers; for example, slot 10 must be the included layout's root, and slot 11 must
        // be the VoiceLineWaveView.
        sViewsWithIds.put(R.id.includedBinding, 10);
        sViewsWithIds.put(R.id.waveView2, 11);
        sViewsWithIds.put(R.id.controlsLayout3, 12);
        sViewsWithIds.put(R.id.countText2, 13);
        sViewsWithIds.put(R.id.stopIcon2, 14);
        sViewsWithIds.put(R.id.titleText4, 15);
        sViewsWithIds.put(R.id.closeIcon2, 16);
        sViewsWithIds.put(R.id.titleText3, 17);
        sViewsWithIds.put(R.id.actionButton2, 18);
        sViewsWithIds.put(R.id.micIcon, 19);
    }

    public RecorderBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout, slots 10 to 19 come from sViewsWithIds, and the
        // remaining slots are the bound views that the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20,
                sIncludes, sViewsWithIds));
    }

    private RecorderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching registrations 0 to 4 in
        // executeBindings.
        super(bindingComponent, root, 5
                , (ImageView) bindings[5]
                , (TextView) bindings[15]
                , (Button) bindings[18]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[19]
                , (ImageView) bindings[14]
                , (TextView) bindings[17]
                , (ConstraintLayout) bindings[7]
                , (LottieAnimationView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (ImageView) bindings[16]
                , bindings[10] != null ? DialogRecordBinding.bind((View) bindings[10]) : null
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (VoiceLineWaveView) bindings[11]
        );
        // Clears the tags that mapBindings used to locate the bound views.
        this.iconView.setTag(null);
        this.statusText.setTag(null);
        this.contentLayout.setTag(null);
        this.recordAnimation.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Taken from slot 2 and used only here, where it is shown when the finished source is
        // true.
        this.statusText2 = (TextView) bindings[2];
        this.statusText2.setTag(null);
        this.timerText.setTag(null);
        this.hintText.setTag(null);
        this.levelText.setTag(null);
        this.durationText.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding from the root view.
        setRootTag(root);
        // Replaces the initial -1 with 0x40 and schedules the first full bind.
        invalidateAll();
    }

    /**
     * Handles slot 0 (getSavedState). A value change (fieldId 0) marks 0x1 and returns true so a
     * rebind follows.
     */
    private boolean onChangeIsRecording(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 4 (getPausedState). It marks 0x10, which only the 0x72 group reads.
     */
    private boolean onChangeIsPaused(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3 (getFinishedState). It marks 0x8, which opens both the visibility group and
     * the recorder-button group.
     */
    private boolean onChangeIsFinished(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1 (volumeLiveData). It marks 0x2, which refreshes statusText and the three time
     * texts.
     */
    private boolean onChangeDuration(androidx.lifecycle.MutableLiveData<java.lang.Integer> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2 (getSavingLiveData). It marks 0x4, which affects only contentLayout's
     * visibility.
     */
    private boolean onChangeIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a change posted while the views are
        // being written sets new bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        VERecorderViewModel viewModel = mViewModel;
        boolean isPausedValue;
        int durationValue;
        boolean isRecordingValue;
        boolean isFinishedValue;
        int finishedVisibility;
        int playingVisibility;
        int unfinishedVisibility;

        // 0x7f covers every bit; if none is set, every value below falls back to its placeholder
        // and no view is written.
        if ((dirtyFlags & 0x7fL) != 0) {
            Boolean emptyValue = null;
            // 0x72 is invalidate-all 0x40, view model 0x20, paused 0x10 and duration 0x2. Both
            // sources are read together because statusText needs both. For example, a duration
            // tick alone (0x2) still re-reads the paused value, so bindTextView gets the current
            // paused state.
            if ((dirtyFlags & 0x72L) != 0) {
                RecorderController viewModelVolumeData;
                LiveData<Boolean> isPaused1;
                if (viewModel != null) {
                    // read viewModel.volumeData
                    viewModelVolumeData = viewModel.getVolumeData();
                    // read viewModel.isPaused
                    isPaused1 = viewModel.getPausedState();
                } else {
                    viewModelVolumeData = null;
                    isPaused1 = null;
                }
                // Registration happens even when the source is null, which clears slot 4 so a
                // previous view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(4, isPaused1);
                LiveData<Integer> duration1;
                // A view model can return null volume data, in which case duration is treated as
                // absent and unboxes to 0.
                if (viewModelVolumeData != null) {
                    // read viewModel.volumeData.volumeLiveData (the recorded time the recorder posts)
                    duration1 = viewModelVolumeData.getVolumeLiveData();
                } else {
                    duration1 = null;
                }
                updateLiveDataRegistration(1, duration1);
                Boolean isPausedGetValue = isPaused1 != null ? isPaused1.getValue() : null;
                Integer durationGetValue = duration1 != null ? duration1.getValue() : null;
                // safeUnbox maps a null Boolean to false and a null Integer to 0.
                isPausedValue = ViewDataBinding.safeUnbox(isPausedGetValue);
                durationValue = ViewDataBinding.safeUnbox(durationGetValue);
            } else {
                // Placeholders only; every write that uses them is guarded by a mask that includes
                // 0x72.
                durationValue = 0;
                isPausedValue = false;
            }
            // 0x69 is 0x40, 0x20, finished 0x8 and 0x1 (getSavedState).
            if ((dirtyFlags & 0x69L) != 0) {
                LiveData<Boolean> isRecording1;
                LiveData<Boolean> isFinished1;
                if (viewModel != null) {
                    // read viewModel.isRecording
                    isRecording1 = viewModel.getSavedState();
                    // read viewModel.isFinished
                    isFinished1 = viewModel.getFinishedState();
                } else {
                    isRecording1 = null;
                    isFinished1 = null;
                }
                // Slots 0 and 3 must match cases 0 and 3 in onFieldChange.
                updateLiveDataRegistration(0, isRecording1);
                updateLiveDataRegistration(3, isFinished1);
                Boolean isRecordingGetValue = isRecording1 != null ? isRecording1.getValue() : null;
                Boolean isFinishedGetValue = isFinished1 != null ? isFinished1.getValue() : null;
                isRecordingValue = ViewDataBinding.safeUnbox(isRecordingGetValue);
                isFinishedValue = ViewDataBinding.safeUnbox(isFinishedGetValue);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (isFinishedValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    }
                }
                // Example: when finished is true, statusText2 and durationText become VISIBLE
                // while the icon, animation and level text become INVISIBLE, and false reverses
                // this. INVISIBLE keeps their layout space.
                if ((dirtyFlags & 0x68L) != 0) {
                    // read isFinished.getValue ? View.VISIBLE : View.INVISIBLE
                    finishedVisibility = isFinishedValue ? View.VISIBLE : View.INVISIBLE;
                    // read isFinished.getValue ? View.INVISIBLE : View.VISIBLE
                    unfinishedVisibility = isFinishedValue ? View.INVISIBLE : View.VISIBLE;
                } else {
                    // These are not applied, because the write block uses the same 0x68 mask.
                    finishedVisibility = 0;
                    unfinishedVisibility = 0;
                }
            } else {
                isRecordingValue = false;
                isFinishedValue = false;
                finishedVisibility = 0;
                unfinishedVisibility = 0;
            }
            // 0x64 is 0x40, 0x20 and playing 0x4.
            long playingFlags = dirtyFlags & 0x64L;
            if (playingFlags != 0) {
                LiveData<Boolean> isPlaying1;
                if (viewModel != null) {
                    // read viewModel.isPlaying
                    isPlaying1 = viewModel.getSavingLiveData();
                } else {
                    isPlaying1 = null;
                }
                // Registers slot 2 against the current view model, or clears it when there is
                // none.
                updateLiveDataRegistration(2, isPlaying1);
                // A missing LiveData passes the null emptyValue, so safeUnbox yields false and
                // contentLayout stays VISIBLE.
                boolean isPlayingValue = ViewDataBinding.safeUnbox(isPlaying1 != null ? isPlaying1.getValue() : emptyValue);
                if (playingFlags != 0) {
                    dirtyFlags |= isPlayingValue ? 0x400L : 0x200L;
                }
                // read isPlaying.getValue ? View.GONE : View.VISIBLE
                playingVisibility = isPlayingValue ? View.GONE : View.VISIBLE;
            } else {
                playingVisibility = 0;
            }
        } else {
            // Placeholders only; with no dirty bit, none of the guarded writes below runs.
            playingVisibility = 0;
            durationValue = 0;
            isPausedValue = false;
            unfinishedVisibility = 0;
            isRecordingValue = false;
            isFinishedValue = false;
            finishedVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {
            // Runs only for 0x68 (finished, view model or invalidate-all), so a duration tick
            // never changes visibility.
            this.iconView.setVisibility(unfinishedVisibility);
            this.recordAnimation.setVisibility(unfinishedVisibility);
            this.statusText2.setVisibility(finishedVisibility);
            this.levelText.setVisibility(unfinishedVisibility);
            this.durationText.setVisibility(finishedVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            // bindRecorderButton takes both the getSavedState and finished values, which is why
            // its mask 0x69 covers both sources.
            WidgetBindingAdapter.bindRecorderButton(this.iconView, isRecordingValue, isFinishedValue);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // Uses the 0x72 group, so both a pause change and a duration change redraw statusText.
            TextViewExtKt.bindTextView(this.statusText, durationValue, isPausedValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // GONE removes contentLayout from layout entirely while the playing source is true.
            this.contentLayout.setVisibility(playingVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // 0x62 is 0x40, 0x20 and duration 0x2, so a pause change alone does not touch these
            // texts. The int is widened to long for the three helpers; for example, a duration of
            // 75 is passed as 75L to each.
            TextView timerView = this.timerText;
            long durationLong = durationValue;
            TextViewExtKt.setRecordLimitText(timerView, durationLong);
            TextViewExtKt.setCountdownText(this.hintText, durationLong);
            TextViewExtKt.setTimeText(this.durationText, durationLong);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the invalidate-all bit, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 is enough, because that bit is in every group mask.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the slot used in updateLiveDataRegistration; an id outside 0 to 4
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDuration((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeIsFinished((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeIsPaused((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VERecorderViewModel ViewModel) {
        // The field is stored before the bit is set so the next bind reads the new view model;
        // 0x20 is in every group mask, so all five sources are re-read and re-registered against
        // it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Raises a property change for this variable's id so that observers of the binding itself
        // are told about it.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
