/*
 * Drives the views of a recording screen (record button, voice wave, timers, subtitle and
 * translation text) from LiveData held by a SimInterpretationViewModel and a
 * KeyboardVisibilityObserver. The constructor maps the inflated layout into a 29-slot array and
 * hands the views to the parent binding. Each LiveData read in executeBindings is registered under
 * a local id from 0 to 8. A change to one comes back through onFieldChange, which sets one bit in
 * mDirtyFlags and returns true so a rebind is scheduled. executeBindings then takes and clears the
 * bits under the object lock, reads only the values whose bits are set, and updates only the views
 * that depend on them.
 */
package com.pelmezo.recording2text.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.TextViewExtKt;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.common.keyboard.KeyboardVisibilityObserver;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.HighlightedText;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.TextAccumulator;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

public class ActivitySimultaneousInterpretationBinding extends SimInterpretationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final ImageView playIcon;

    @NonNull
    private final ImageView pauseIcon;

    @NonNull
    private final ImageView saveIcon;

    @NonNull
    private final TextView stateText;
    // Bits of the bindings that still have to be executed
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are looked up by id into slots 20 to 28
        // of the bindings array. Slots 0 to 19 hold the views the layout marks for binding, with
        // slot 0 being the ConstraintLayout kept as constraintRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warningLayout, 20);
        sViewsWithIds.put(R.id.scrollView, 21);
        sViewsWithIds.put(R.id.backgroundScroll, 22);
        sViewsWithIds.put(R.id.tips4, 23);
        sViewsWithIds.put(R.id.summaryScroll, 24);
        sViewsWithIds.put(R.id.summaryText, 25);
        sViewsWithIds.put(R.id.recordMenuViews, 26);
        sViewsWithIds.put(R.id.conner_shadow_layout, 27);
        sViewsWithIds.put(R.id.crossImage, 28);
    }

    public ActivitySimultaneousInterpretationBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // 29 is the size of the bindings array, one slot for each index 0 to 28 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29,
                ActivitySimultaneousInterpretationBinding.sIncludes, ActivitySimultaneousInterpretationBinding.sViewsWithIds));
    }

    private ActivitySimultaneousInterpretationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed up is the number of LiveData fields this binding can observe, matching
        // cases 0 to 8 of onFieldChange. Slot 20 is an included layout, so it is wrapped with
        // DialogRecordBinding.bind only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 9,
                (ImageView) bindings[15], (ImageView) bindings[10],
                (Button) bindings[27], (TextView) bindings[16],
                (TextView) bindings[5], (TextView) bindings[2],
                (ImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[8],
                (ImageView) bindings[28], (TextView) bindings[26], (RelativeLayout) bindings[22],
                (ConstraintLayout) bindings[17], (LottieAnimationView) bindings[14],
                (TextView) bindings[23], (TextView) bindings[18], (TextView) bindings[19],
                (ImageView) bindings[25], (ScrollView) bindings[21],
                (ScrollView) bindings[24], null != bindings[20] ? DialogRecordBinding.bind((View) bindings[20]) : null,
                (TextView) bindings[12], (TextView) bindings[9], (VoiceLineWaveView) bindings[1]);
        // All bits are set here, but invalidateAll at the end of the constructor overwrites the
        // field with the full-refresh bit 0x800 alone.
        this.mDirtyFlags = -1L;
        // Each mapped view's tag is reset to null once mapBindings has located it, and setRootTag
        // below then ties the root view to this binding.
        this.menuImage.setTag(null);
        this.closeImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.micImage.setTag(null);
        this.statusText.setTag(null);
        this.durationText.setTag(null);
        this.rootLayout.setTag(null);
        this.voiceWave.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.stateText = (TextView) bindings[11];
        this.stateText.setTag(null);
        this.playIcon = (ImageView) bindings[13];
        this.playIcon.setTag(null);
        this.pauseIcon = (ImageView) bindings[3];
        this.pauseIcon.setTag(null);
        this.saveIcon = (ImageView) bindings[6];
        this.saveIcon.setTag(null);
        this.hintText.setTag(null);
        this.recordText.setTag(null);
        this.rootLayout.setTag(null);
        this.infoText.setTag(null);
        this.tipImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x800 is stored. Every mask tested in executeBindings includes 0x800, so
            // this bit alone makes each block read its LiveData and update its views, and any
            // other pending bits are covered by it.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one that a LiveData change added after the
            // last pass.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * fieldId is the local id given to updateLiveDataRegistration in executeBindings, so each case
     * casts data to the LiveData type registered under that id. An unknown id changes nothing and
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int fieldId, @Nullable Object data, int localFieldId) {
        switch (fieldId) {
            case 0 : {
                return onRecordingChanged((MutableLiveData<Boolean>) data, localFieldId);
            }
            case 1 : {
                return onKeyboardVisibleChanged((MutableLiveData<Boolean>) data, localFieldId);
            }
            case 2 : {
                return onSubtitleEnabledChanged((MutableLiveData<Boolean>) data, localFieldId);
            }
            case 3 : {
                return onAccumulatedTextChanged((MutableLiveData<SpannableStringBuilder>) data, localFieldId);
            }
            case 4 : {
                return onHighlightTextChanged((MutableLiveData<SpannableStringBuilder>) data, localFieldId);
            }
            case 5 : {
                return onSavingChanged((MutableLiveData<Boolean>) data, localFieldId);
            }
            case 6 : {
                return onRecordTimeChanged((MutableLiveData<Long>) data, localFieldId);
            }
            case 7 : {
                return onPausedChanged((MutableLiveData<Boolean>) data, localFieldId);
            }
            case 8 : {
                return onAbnormalCodeChanged((MutableLiveData<Integer>) data, localFieldId);
            }
        }
        return false;
    }
    /**
     * Each handler sets its own bit (0x1 here, up to 0x100 for the abnormal code) only for a
     * BR._all notice, meaning the whole value changed, and returns true so the binding rebinds.
     * Any other sourceId is ignored and returns false.
     */
    private boolean onRecordingChanged(MutableLiveData<Boolean> recording, int sourceId) {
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
    private boolean onKeyboardVisibleChanged(MutableLiveData<Boolean> keyboardVisible, int sourceId) {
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
    private boolean onSubtitleEnabledChanged(MutableLiveData<Boolean> subtitleEnabled, int sourceId) {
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
    private boolean onAccumulatedTextChanged(MutableLiveData<SpannableStringBuilder> accumulatedText, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHighlightTextChanged(MutableLiveData<SpannableStringBuilder> highlightText, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSavingChanged(MutableLiveData<Boolean> isSaving, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRecordTimeChanged(MutableLiveData<Long> recordTimeMs, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPausedChanged(MutableLiveData<Boolean> paused, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAbnormalCodeChanged(MutableLiveData<Integer> abnormalCode, int sourceId) {
        switch (sourceId) {
            case BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The variables are read once into locals. With a null view model every LiveData below is
        // null, safeUnbox turns the missing values into false or 0, and both texts stay null.
        SimInterpretationViewModel viewModel = this.simInterpretationViewModel;
        KeyboardVisibilityObserver keyboardVisibilityObserver = this.keyboardObserver;
        boolean keyboardVisible = false;
        boolean recording = false;
        boolean saving = false;
        boolean notSaving = false;
        int hiddenWhileSaving = 0;
        int shownWhileSaving = 0;
        int waveVisibility = 0;
        int stopVisibility = 0;
        int subtitleHiddenVisibility = 0;
        int pausedHiddenVisibility = 0;
        int abnormalCode = 0;
        long recordTime = 0;
        SpannableStringBuilder highlightText = null;
        SpannableStringBuilder accumulatedText = null;
        // Bits 0x2 (keyboard), 0x40 (record time), 0x200, 0x400 and 0x800 lead here, because
        // titleText needs keyboardVisible and recordTime together; the same mask reads recordTime
        // further down.
        if ((dirtyFlags & 0xe42L) != 0) {
            LiveData<Boolean> keyboardVisibleData = keyboardVisibilityObserver != null ? keyboardVisibilityObserver.getVisibility() : null;
            // Registering under local id 1 is what routes later changes of this LiveData back to
            // onKeyboardVisibleChanged.
            updateLiveDataRegistration(1, keyboardVisibleData);
            keyboardVisible = ViewDataBinding.safeUnbox(keyboardVisibleData != null ? keyboardVisibleData.getValue() : null);
        }
        if ((0xfffL & dirtyFlags) != 0) {
            // 0xc25 covers recording, subtitle, saving, view model and full refresh. The start button
            // needs both recording and saving.
            if ((dirtyFlags & 0xc25L) != 0) {
                // Both values are read whenever recording, subtitle or saving changes, because the
                // record button and the combined rootLayout visibility each need saving alongside
                // another value.
                LiveData<Boolean> recordingData = viewModel != null ? viewModel.getSimInterpretation1() : null;
                LiveData<Boolean> savingData = viewModel != null ? viewModel.isRotated() : null;
                // Local ids 0 and 5 route recording and saving changes to onRecordingChanged and
                // onSavingChanged.
                updateLiveDataRegistration(0, recordingData);
                updateLiveDataRegistration(5, savingData);
                recording = ViewDataBinding.safeUnbox(recordingData != null ? recordingData.getValue() : null);
                saving = ViewDataBinding.safeUnbox(savingData != null ? savingData.getValue() : null);
                if ((dirtyFlags & 0xc20L) != 0) {
                    long extraFlags;
                    if (saving) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        extraFlags = 8388608;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        extraFlags = 4194304;
                    }
                    dirtyFlags |= extraFlags;
                }
                if ((dirtyFlags & 0xc24L) != 0) {
                    // With saving true, the control layout and the close image are 8 (GONE), the
                    // play icon and abnormal-code text are 0 (VISIBLE), and the wave is 4
                    // (INVISIBLE, so it keeps its space). With saving false, these swap and the
                    // wave is VISIBLE.
                    hiddenWhileSaving = saving ? 8 : 0;
                    shownWhileSaving = saving ? 0 : 8;
                    waveVisibility = saving ? 4 : 0;
                    notSaving = ViewDataBinding.safeUnbox(!saving);
                    stopVisibility = saving ? 8 : 0;
                }
            }
            // The accumulated text comes from the TextAccumulator that the view model returns; if
            // either is null, durationText is set to null.
            if ((dirtyFlags & 0xc08L) != 0) {
                TextAccumulator textAccumulator = viewModel != null ? viewModel.getTranslationResult() : null;
                LiveData<SpannableStringBuilder> accumulatedTextData = textAccumulator != null ? textAccumulator.getText() : null;
                updateLiveDataRegistration(3, accumulatedTextData);
                if (accumulatedTextData != null) {
                    accumulatedText = accumulatedTextData.getValue();
                }
            }
            // Subtitle state is also re-read on a saving change (0x20 is in 0xc24), so
            // rootLayout's combined visibility at both update sites is computed from current
            // values.
            if ((dirtyFlags & 0xc24L) != 0) {
                LiveData<Boolean> subtitleEnabledData = viewModel != null ? viewModel.getSimInterpretation() : null;
                updateLiveDataRegistration(2, subtitleEnabledData);
                boolean subtitleEnabled = ViewDataBinding.safeUnbox(subtitleEnabledData != null ? subtitleEnabledData.getValue() : null);
                if ((dirtyFlags & 0xc04L) != 0) {
                    dirtyFlags |= subtitleEnabled ? 32768 : 16384;
                }
                // An enabled subtitle gives 8 (GONE) for the subtitle part of rootLayout's
                // visibility, and a disabled one gives 0.
                subtitleHiddenVisibility = subtitleEnabled ? 8 : 0;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                HighlightedText highlightedText = viewModel != null ? viewModel.getSubtitleHighlighter() : null;
                LiveData<SpannableStringBuilder> highlightTextData = highlightedText != null ? highlightedText.getText() : null;
                updateLiveDataRegistration(4, highlightTextData);
                if (highlightTextData != null) {
                    highlightText = highlightTextData.getValue();
                }
            }
            if ((dirtyFlags & 0xe42L) != 0) {
                // recordTime is read under mask 0xe42. Because 0xc40 is a subset of that mask, the
                // value is also current for the three timer texts set below.
                LiveData<Long> recordTimeData = viewModel != null ? viewModel.getOldTime() : null;
                updateLiveDataRegistration(6, recordTimeData);
                recordTime = ViewDataBinding.safeUnbox(recordTimeData != null ? recordTimeData.getValue() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                LiveData<Boolean> pausedData = viewModel != null ? viewModel.isPause() : null;
                updateLiveDataRegistration(7, pausedData);
                boolean paused = ViewDataBinding.safeUnbox(pausedData != null ? pausedData.getValue() : null);
                if ((dirtyFlags & 0xc80L) != 0) {
                    dirtyFlags |= paused ? 2097152 : 1048576;
                }
                // A paused state gives 8 (GONE) for tipImage; otherwise it is 0 (VISIBLE).
                pausedHiddenVisibility = paused ? 8 : 0;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                // The abnormal code is read only for its own change, a new view model or a full
                // refresh (0xd00).
                LiveData<Integer> abnormalCodeData = viewModel != null ? viewModel.getAbnormalType() : null;
                updateLiveDataRegistration(8, abnormalCodeData);
                abnormalCode = ViewDataBinding.safeUnbox(abnormalCodeData != null ? abnormalCodeData.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xc21L) != 0) {
            // 0xc21 is a subset of 0xc25, so recording and saving have both been read above before
            // the button is bound.
            WidgetBindingAdapter.bindRecorderButton(this.menuImage, recording, saving);
        }
        // A saving change, a new view model or a full refresh updates the save-dependent views
        // together. The controls are enabled only while not saving, and the play icon and infoText
        // take the opposite visibility from closeImage.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.closeImage.setVisibility(stopVisibility);
            WidgetBindingAdapter.setEnabledAndSelected(this.subtitleText, notSaving);
            WidgetBindingAdapter.setEnabledAndSelected(this.timeText, notSaving);
            WidgetBindingAdapter.setEnabledAndSelected(this.micImage, notSaving);
            this.voiceWave.setVisibility(waveVisibility);
            // stateText's colour follows saving here, while its text follows recordTime further
            // down.
            WidgetBindingAdapter.bindTextColorByState(this.stateText, saving);
            this.playIcon.setVisibility(shownWhileSaving);
            WidgetBindingAdapter.setEnabledAndSelected(this.pauseIcon, notSaving);
            WidgetBindingAdapter.setEnabledAndSelected(this.saveIcon, notSaving);
            // Math.max picks the more hidden state because GONE (8) is greater than INVISIBLE (4),
            // which is greater than VISIBLE (0). Saving true with subtitle off gives max(8, 0) =
            // 8, and both false gives 0, so the layout shows only when neither value hides it.
            this.rootLayout.setVisibility(Math.max(hiddenWhileSaving, subtitleHiddenVisibility));
            this.infoText.setVisibility(shownWhileSaving);
        }
        if ((dirtyFlags & 0xe42L) != 0) {
            TextViewExtKt.setVisibilityByDuration(this.titleText, recordTime, keyboardVisible);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, highlightText);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, accumulatedText);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // A subtitle-only change lands here. hiddenWhileSaving is still correct because bit
            // 0x4 is in 0xc25, which made the block above re-read saving.
            this.rootLayout.setVisibility(Math.max(hiddenWhileSaving, subtitleHiddenVisibility));
        }
        if ((0xc40L & dirtyFlags) != 0) {
            // The same recordTime feeds three text helpers, one each on stateText, hintText and
            // recordText.
            TextViewExtKt.setTimeText(this.stateText, recordTime);
            TextViewExtKt.setRecordLimitText(this.hintText, recordTime);
            TextViewExtKt.setCountdownText(this.recordText, recordTime);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // The abnormal code goes to infoText, whose visibility follows the saving state set
            // above.
            WidgetBindingAdapter.bindTextNumA(this.infoText, abnormalCode);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.tipImage.setVisibility(pausedHiddenVisibility);
        }
    }

    @Override
    public void setSimInterpretationViewModel(SimInterpretationViewModel simInterpretationViewModel) {
        // A new view model marks bit 0x400, which is in every mask of executeBindings. As a
        // result, all of its LiveData are fetched again and re-registered under the same local
        // ids.
        this.simInterpretationViewModel = simInterpretationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        // Observers of this binding are told that the variable with BR id 9 changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

}
