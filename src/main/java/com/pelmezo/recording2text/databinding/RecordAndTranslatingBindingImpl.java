/*
 * Binds a record-and-translate layout to a view model and a scene-language dialog by observing six
 * LiveData values, one slot each, and recomputing only the views whose inputs changed. Setters,
 * LiveData callbacks and invalidateAll set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings then snapshots and clears those bits, re-registers each affected LiveData from
 * the current objects, reads its value and applies text, visibility and custom adapters. The
 * private constructor casts the slots filled by mapBindings into the superclass's view fields and
 * starts with a full invalidation.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.dialog.SceneLanguageDialog;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.view.TouchView;
import com.pelmezo.recording2text.view.finger.FingerPointEditText;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

/**
 * Dirty bits: 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 mark a change in observed slots 0 to 5 in that
 * order, 0x40 a new dialog, 0x80 a new view model and 0x100 a full invalidation. Bits 0x200 and
 * above are only ever set on the local copy inside executeBindings.
 */
public class RecordAndTranslatingBindingImpl extends RecordAndTranslatingBinding2 {

    /**
     * No included layout is wired through mapBindings. The nested binding in slot 15 is wrapped
     * explicitly in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 15 to 35 of the bindings array; the lower slots are filled from the
     * layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a fresh instance reports pending bindings. The constructor's
     * invalidateAll then replaces the value with 0x100.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 15 is the root of an included layout, which the constructor wraps with
        // DialogRecordBinding.bind.
        sViewsWithIds.put(R.id.includedBinding, 15);
        sViewsWithIds.put(R.id.waveView2, 16);
        sViewsWithIds.put(R.id.translateLayout, 17);
        sViewsWithIds.put(R.id.infoText, 18);
        sViewsWithIds.put(R.id.loadingView, 19);
        sViewsWithIds.put(R.id.bottomLayout2, 20);
        sViewsWithIds.put(R.id.iconCenter, 21);
        sViewsWithIds.put(R.id.closeLayout, 22);
        sViewsWithIds.put(R.id.scrollView2, 23);
        sViewsWithIds.put(R.id.inputEditText2, 24);
        sViewsWithIds.put(R.id.controlsLayout2, 25);
        sViewsWithIds.put(R.id.statusText3, 26);
        sViewsWithIds.put(R.id.editLayout, 27);
        sViewsWithIds.put(R.id.hintText2, 28);
        sViewsWithIds.put(R.id.iconView2, 29);
        sViewsWithIds.put(R.id.touchView2, 30);
        sViewsWithIds.put(R.id.closeIcon2, 31);
        sViewsWithIds.put(R.id.titleText3, 32);
        sViewsWithIds.put(R.id.actionButton2, 33);
        sViewsWithIds.put(R.id.iconLeft, 34);
        sViewsWithIds.put(R.id.animationView, 35);
    }

    public RecordAndTranslatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 36 is the length of the bindings array: the highest slot used, 35, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    /**
     * Handler for slot 1, the dialog's result text. A LiveData change arrives with fieldId 0 and
     * sets 0x2, which only the 0x142 mask in executeBindings reads. Returning true makes the base
     * class request a rebind.
     */
    private boolean onChangeDialogResultText(androidx.lifecycle.MutableLiveData<String> dialogResultText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 5, the LiveData from getFullScreenLive. It sets 0x20, which only the 0x1a0
     * mask reads.
     */
    private boolean onChangeViewModelIsCollapsed(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsCollapsed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 0, the LiveData from getRecordingLive. It sets 0x1, which only the 0x181
     * mask reads.
     */
    private boolean onChangeViewModelCanPreState(androidx.lifecycle.MutableLiveData<Boolean> viewModelCanPreState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 4, the LiveData from getTimeLive. It sets 0x10, which only the 0x190 mask
     * reads.
     */
    private boolean onChangeViewModelAutoStopDuration(androidx.lifecycle.MutableLiveData<Long> viewModelAutoStopDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 3, the LiveData from getWordCountLive. It sets 0x8, which only the 0x18c
     * mask reads.
     */
    private boolean onChangeViewModelImportCount(androidx.lifecycle.MutableLiveData<Integer> viewModelImportCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 2, the LiveData from getTextLengthLive. It sets 0x4, which both the 0x18c
     * and 0x184 masks read.
     */
    private boolean onChangeViewModelRecordCount(androidx.lifecycle.MutableLiveData<Integer> viewModelRecordCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each field is read once, so every step of this pass sees the same dialog and view model.
        SceneLanguageDialog dialogJava = mDialog;
        RecordAndTranslatingViewModel viewModelJava = mViewModel;
        String dialogResultText;
        // 0x142 covers a full invalidation, a new dialog, or a change in the dialog's text.
        if ((dirtyFlags & 0x142L) != 0L) {
            LiveData pDialogResultText;
            if (dialogJava != null) {
                pDialogResultText = dialogJava.getResultText();
            } else {
                pDialogResultText = null;
            }
            // Registering before reading keeps later text changes coming back through slot 1. With
            // a null dialog the slot observes nothing and the text becomes null.
            updateLiveDataRegistration(1, pDialogResultText);
            if (pDialogResultText != null) {
                dialogResultText = (String) pDialogResultText.getValue();
            } else {
                dialogResultText = null;
            }
        } else {
            dialogResultText = null;
        }
        boolean viewModelCanPreState;
        int viewModelCanPreStateToGone;
        long viewModelAutoStopDuration;
        int viewModelRecordCount;
        boolean viewModelIsCollapsed;
        int viewModelIsCollapsedToGone;
        int viewModelImportCount;
        int recordCountVisibility;
        int autoStopDurationVisibility;
        // 0x1bd joins every bit that feeds a view-model value. When none is set, all of these
        // locals take defaults.
        if ((dirtyFlags & 0x1bdL) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData pViewModelCanPreState;
                if (viewModelJava != null) {
                    pViewModelCanPreState = viewModelJava.getRecordingLive();
                } else {
                    pViewModelCanPreState = null;
                }
                // Re-registering swaps the observed LiveData when the view model has changed.
                updateLiveDataRegistration(0, pViewModelCanPreState);
                // safeUnbox turns null into false, so a missing view model or an unset value
                // counts as false.
                viewModelCanPreState = ViewDataBinding.safeUnbox(pViewModelCanPreState != null ? (Boolean) pViewModelCanPreState.getValue() : null);
                if ((dirtyFlags & 0x181L) != 0L) {
                    // These bits change only the local copy and have no effect on mDirtyFlags.
                    dirtyFlags |= viewModelCanPreState ? 0x400L : 0x200L;
                }
                // true gives 8 (GONE), which hides layoutNoVipTip further down; false gives 0
                // (VISIBLE).
                if (viewModelCanPreState) {
                    viewModelCanPreStateToGone = 8;
                } else {
                    viewModelCanPreStateToGone = 0;
                }
            } else {
                viewModelCanPreState = false;
                viewModelCanPreStateToGone = 0;
            }
            // Both counts are re-read together because bindRecordNum takes both values.
            if ((dirtyFlags & 0x18cL) != 0L) {
                LiveData pViewModelRecordCount;
                LiveData pViewModelImportCount;
                if (viewModelJava != null) {
                    pViewModelRecordCount = viewModelJava.getTextLengthLive();
                    pViewModelImportCount = viewModelJava.getWordCountLive();
                } else {
                    pViewModelRecordCount = null;
                    pViewModelImportCount = null;
                }
                updateLiveDataRegistration(2, pViewModelRecordCount);
                updateLiveDataRegistration(3, pViewModelImportCount);
                Integer recordCountValue = pViewModelRecordCount != null ? (Integer) pViewModelRecordCount.getValue() : null;
                Integer importCountValue = pViewModelImportCount != null ? (Integer) pViewModelImportCount.getValue() : null;
                viewModelRecordCount = ViewDataBinding.safeUnbox(recordCountValue);
                viewModelImportCount = ViewDataBinding.safeUnbox(importCountValue);
                // Example: a text length of 0 makes hasRecords false, so iconImage becomes GONE; a
                // length of 5 makes it VISIBLE. A change in word count alone (0x8) skips this step
                // and also skips the iconImage update.
                if ((dirtyFlags & 0x184L) != 0L) {
                    boolean hasRecords = viewModelRecordCount > 0;
                    if ((dirtyFlags & 0x184L) != 0L) {
                        dirtyFlags |= hasRecords ? 0x1000L : 0x800L;
                    }
                    if (!hasRecords) {
                        recordCountVisibility = 8;
                    } else {
                        recordCountVisibility = 0;
                    }
                } else {
                    recordCountVisibility = 0;
                }
            } else {
                viewModelRecordCount = 0;
                viewModelImportCount = 0;
                recordCountVisibility = 0;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData pViewModelAutoStopDuration;
                if (viewModelJava != null) {
                    pViewModelAutoStopDuration = viewModelJava.getTimeLive();
                } else {
                    pViewModelAutoStopDuration = null;
                }
                updateLiveDataRegistration(4, pViewModelAutoStopDuration);
                viewModelAutoStopDuration = ViewDataBinding.safeUnbox(pViewModelAutoStopDuration != null ? (Long) pViewModelAutoStopDuration.getValue() : null);
                // Example: 999 gives 8, hiding btnSave and btnAddTag; 1000 gives 0, showing them.
                // A null value unboxes to 0, so both stay hidden.
                boolean atLeastOneSecond = viewModelAutoStopDuration >= 1000L;
                if ((dirtyFlags & 0x190L) != 0L) {
                    dirtyFlags |= atLeastOneSecond ? 0x4000L : 0x2000L;
                }
                if (!atLeastOneSecond) {
                    autoStopDurationVisibility = 8;
                } else {
                    autoStopDurationVisibility = 0;
                }
            } else {
                viewModelAutoStopDuration = 0L;
                autoStopDurationVisibility = 0;
            }
            // When true, layoutLanguageSelect, topLayout and waveLayout all become GONE, and
            // leftLayout gets the full-screen background.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData pViewModelIsCollapsed;
                if (viewModelJava != null) {
                    pViewModelIsCollapsed = viewModelJava.getFullScreenLive();
                } else {
                    pViewModelIsCollapsed = null;
                }
                updateLiveDataRegistration(5, pViewModelIsCollapsed);
                viewModelIsCollapsed = ViewDataBinding.safeUnbox(pViewModelIsCollapsed != null ? (Boolean) pViewModelIsCollapsed.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0L) {
                    dirtyFlags |= viewModelIsCollapsed ? 0x10000L : 0x8000L;
                }
                viewModelIsCollapsedToGone = viewModelIsCollapsed ? 8 : 0;
            } else {
                viewModelIsCollapsedToGone = 0;
                viewModelIsCollapsed = false;
            }
        } else {
            // These defaults never reach a view: each view block below tests a mask inside 0x1bd,
            // so none of them runs when this branch is taken.
            viewModelAutoStopDuration = 0L;
            viewModelIsCollapsedToGone = 0;
            viewModelIsCollapsed = false;
            recordCountVisibility = 0;
            viewModelCanPreState = false;
            viewModelCanPreStateToGone = 0;
            autoStopDurationVisibility = 0;
            viewModelImportCount = 0;
            viewModelRecordCount = 0;
        }
        // One time value drives three text adapters and the visibility of two buttons.
        if ((dirtyFlags & 0x190L) != 0L) {
            this.btnSave.setVisibility(autoStopDurationVisibility);
            this.btnAddTag.setVisibility(autoStopDurationVisibility);
            com.pelmezo.recording2text.binding.TextViewExtKt.setRecordLimitText(this.statusText, viewModelAutoStopDuration);
            com.pelmezo.recording2text.binding.TextViewExtKt.setCountdownText(this.countText, viewModelAutoStopDuration);
            com.pelmezo.recording2text.binding.TextViewExtKt.setTimeText(this.tvRecordTime, viewModelAutoStopDuration);
        }
        // The recording flag drives both the slide offset of layoutContent and the tip's
        // visibility.
        if ((dirtyFlags & 0x181L) != 0L) {
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindSlideOffset(this.layoutContent, viewModelCanPreState);
            this.layoutNoVipTip.setVisibility(viewModelCanPreStateToGone);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            this.layoutLanguageSelect.setVisibility(viewModelIsCollapsedToGone);
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindFullScreenBackground(this.leftLayout, viewModelIsCollapsed);
            this.topLayout.setVisibility(viewModelIsCollapsedToGone);
            this.waveLayout.setVisibility(viewModelIsCollapsedToGone);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            this.iconImage.setVisibility(recordCountVisibility);
        }
        // Runs when either count changes, passing both counts in that order: word count first,
        // then text length.
        if ((dirtyFlags & 0x18cL) != 0L) {
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindRecordNum(this.tipText, viewModelImportCount, viewModelRecordCount);
        }
        // A new dialog whose text is null also passes null through to the adapter.
        if ((dirtyFlags & 0x142L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanguage, dialogResultText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the initial -1.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: 0x100 alone falls inside every mask, so one pass
            // recomputes everything.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the updateLiveDataRegistration calls in executeBindings.
        // An unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanPreState((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeDialogResultText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelRecordCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelImportCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelAutoStopDuration((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelIsCollapsed((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setDialog(SceneLanguageDialog dialog) {
        // Stored before the dirty bit is set, so the next pass reads it. 0x40 appears only in the
        // 0x142 mask, so a new dialog refreshes tvLanguage alone.
        this.mDialog = dialog;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Passes property id 2 to registered property listeners.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RecordAndTranslatingViewModel viewModel) {
        // 0x80 appears in every view-model mask but not in 0x142, so the dialog text is left as it
        // was.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    private RecordAndTranslatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed slots, 0 to 5. The casts match the superclass constructor's
        // parameters by position.
        super(bindingComponent, root, 6
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[14]
            , (LinearLayout) bindings[8]
            , (Button) bindings[33]
            , (TouchView) bindings[30]
            , (TextView) bindings[10]
            , (ImageView) bindings[29]
            , (FingerPointEditText) bindings[24]
            , (ImageView) bindings[6]
            , (ImageView) bindings[34]
            , (ImageView) bindings[21]
            , (TextView) bindings[32]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[25]
            , (ConstraintLayout) bindings[11]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[20]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (LottieAnimationView) bindings[35]
            , (LottieAnimationView) bindings[19]
            , (TextView) bindings[26]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[31]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[0]
            , (ScrollView) bindings[23]
            , bindings[15] != null ? DialogRecordBinding.bind((View) bindings[15]) : null
            , (TextView) bindings[28]
            , (TextView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[27]
            , (VoiceLineWaveView) bindings[16]
            );
        // Clears the binding tags that these views carried in the layout, now that mapBindings has
        // placed them.
        this.btnSave.setTag(null);
        this.layoutContent.setTag(null);
        this.layoutLanguageSelect.setTag(null);
        this.btnAddTag.setTag(null);
        this.iconImage.setTag(null);
        this.leftLayout.setTag(null);
        this.layoutNoVipTip.setTag(null);
        this.topLayout.setTag(null);
        this.waveLayout.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.footerLayout.setTag(null);
        this.tipText.setTag(null);
        this.tvRecordTime.setTag(null);
        this.tvLanguage.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Replaces the initial -1 with 0x100 and requests the first binding pass.
        invalidateAll();
    }
}
