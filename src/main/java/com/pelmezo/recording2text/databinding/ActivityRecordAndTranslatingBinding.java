/*
 * Connects the record-and-translate screen's views to a SceneLanguageDialog and a
 * RecordAndTranslatingViewModel. The constructor collects 36 views through mapBindings, hands them
 * to the superclass, and schedules a full bind. The two setters and six LiveData change callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those
 * bits and clears them under the lock. For each dirty group it re-reads and re-registers only that
 * group's LiveData, then pushes visibility, text and adapter calls onto the matching views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.TextViewExtKt;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.main.dialog.SceneLanguageDialog;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.view.TouchView;
import com.pelmezo.recording2text.view.finger.FingerPointEditText;
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView;

public class ActivityRecordAndTranslatingBinding extends RecordAndTranslatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view to its slot in the bindings array, filling slots 15 to 35. Slots 0 to
     * 14 are the views mapBindings finds through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleLayout, 15);
        sViewsWithIds.put(R.id.volumeView, 16);
        sViewsWithIds.put(R.id.layoutTranslate, 17);
        sViewsWithIds.put(R.id.statusText, 18);
        sViewsWithIds.put(R.id.loadingView, 19);
        sViewsWithIds.put(R.id.layoutGuide, 20);
        sViewsWithIds.put(R.id.ivVoice, 21);
        sViewsWithIds.put(R.id.layoutClose, 22);
        sViewsWithIds.put(R.id.scrollView, 23);
        sViewsWithIds.put(R.id.etRecognizeResult, 24);
        sViewsWithIds.put(R.id.layoutControls, 25);
        sViewsWithIds.put(R.id.tvFreeTime, 26);
        sViewsWithIds.put(R.id.layoutFloatHint, 27);
        sViewsWithIds.put(R.id.hintText, 28);
        sViewsWithIds.put(R.id.ivAnimGuideSceneSelect, 29);
        sViewsWithIds.put(R.id.touchView, 30);
        sViewsWithIds.put(R.id.ivClose, 31);
        sViewsWithIds.put(R.id.tvTitle, 32);
        sViewsWithIds.put(R.id.btnJoinVip, 33);
        sViewsWithIds.put(R.id.ivOpen, 34);
        sViewsWithIds.put(R.id.animationView, 35);
    }

    /**
     * mapBindings walks the root hierarchy and fills a 36-element array indexed 0 to 35, which the
     * private constructor unpacks.
     */
    public ActivityRecordAndTranslatingBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 is the local field count, one for each LiveData slot (0 to 5) used by
     * updateLiveDataRegistration and onFieldChange. Each array slot is cast to the view type at
     * its position in the superclass constructor. Slot 15 is wrapped with DialogRecordBinding.bind
     * only when that view was found, and is null otherwise.
     */
    private ActivityRecordAndTranslatingBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 6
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
        // Clears the binding tags that mapBindings used to locate slots 0 to 14. setRootTag then
        // ties this binding to root, and invalidateAll schedules the first complete pass.
        this.btnSave.setTag(null);
        this.layoutControls.setTag(null);
        this.layoutScene.setTag(null);
        this.btnAddTag.setTag(null);
        this.tvTextHint.setTag(null);
        this.contentLayout.setTag(null);
        this.layoutNoVipTip.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutBottom.setTag(null);
        this.tvDuration.setTag(null);
        this.tvFreeTime.setTag(null);
        this.rootLayout.setTag(null);
        this.tvWordCount.setTag(null);
        this.tvTime.setTag(null);
        this.tvLanguage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the bits. 0x100 is part of every mask tested in
            // executeBindings, so the next pass rebinds every view and re-registers every
            // LiveData.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while any bit is set. Only executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDialog(SceneLanguageDialog dialog) {
        this.dialog = dialog;
        synchronized(this) {
            // Bit 0x40 is inside mask 0x142, so the next pass fetches getResultText from the new
            // dialog, moves observer slot 1 to it, and updates tvLanguage. With a null dialog the
            // title text becomes null.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RecordAndTranslatingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x80 is in every view-model mask (0x181, 0x18c, 0x184, 0x190, 0x1a0), so all
            // five view-model LiveData slots are re-fetched from the new model. With null, each
            // value unboxes to false or 0.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        // The cast in each case must match the LiveData type registered in that slot. An unknown
        // id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeRecordingHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
            case 1 :
                return onChangeDialogTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) variable, fieldId);
            case 2 :
                return onChangeRecordingIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, fieldId);
            case 3 :
                return onChangeStatusCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, fieldId);
            case 4 :
                return onChangeElapsedTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) variable, fieldId);
            case 5 :
                return onChangeDialogVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogTitle(androidx.lifecycle.MutableLiveData<java.lang.String> variable, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only that case marks bit 0x2 (within
        // mask 0x142) and returns true so a rebind follows. Any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> variable, int fieldId) {
        // A value change sets bit 0x20, which re-runs the full-screen group (mask 0x1a0) that
        // hides the scene, top and bottom layouts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> variable, int fieldId) {
        // A value change sets bit 0x4. That bit lies in both 0x18c (word-count text) and 0x184
        // (text hint visibility).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeElapsedTime(androidx.lifecycle.MutableLiveData<java.lang.Long> variable, int fieldId) {
        // A value change sets bit 0x10, re-running the elapsed-time group (mask 0x190).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> variable, int fieldId) {
        // A value change sets bit 0x1, re-running the slide and no-VIP tip group (mask 0x181).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> variable, int fieldId) {
        // A value change sets bit 0x8. That bit is in 0x18c only, so the word-count text updates
        // but the text hint does not.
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
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once, so a setter running during this pass cannot swap the object
        // halfway through.
        SceneLanguageDialog dialogValue = dialog;
        RecordAndTranslatingViewModel viewModelValue = viewModel;
        // Each default is applied only under the same mask that computes it, so a group that is
        // not dirty leaves its views untouched.
        java.lang.String dialogTitleGetValue = null;
        boolean recordingHidden = false;
        int recordingVisibility = 0;
        int recordingIndex = 0;
        int statusCount = 0;
        int beginVisibility = 0;
        long elapsedTime = 0L;
        int elapsedVisibility = 0;
        boolean dialogVisible = false;
        int dialogVisibility = 0;

        // 0x142 covers invalidate-all, a new dialog, or a title change. Re-registering slot 1
        // moves the observer to the current dialog's LiveData, or drops it when there is no
        // dialog.
        if ((dirtyFlags & 0x142L) != 0) {
            LiveData dialogTitle = null;
            if (dialogValue != null) {
                dialogTitle = dialogValue.getResultText();
            }
            updateLiveDataRegistration(1, dialogTitle);
            if (dialogTitle != null) {
                dialogTitleGetValue = (java.lang.String) dialogTitle.getValue();
            }
        }
        // 0x1bd is the union of the four view-model groups, so nothing here runs when only dialog
        // bits changed.
        if ((dirtyFlags & 0x1bdL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                LiveData recordingHiddenData = null;
                if (viewModelValue != null) {
                    recordingHiddenData = viewModelValue.getRecordingLive();
                }
                updateLiveDataRegistration(0, recordingHiddenData);
                // safeUnbox turns a missing model or unset value into false, which leaves the
                // no-VIP tip visible.
                recordingHidden = ViewDataBinding.safeUnbox(recordingHiddenData != null ? (java.lang.Boolean) recordingHiddenData.getValue() : null);
                if ((dirtyFlags & 0x181L) != 0) {
                    dirtyFlags |= recordingHidden ? 0x400L : 0x200L;
                }
                recordingVisibility = recordingHidden ? View.GONE : View.VISIBLE;
            }

            // Text length and word count are read together because bindRecordNum needs both. A
            // change to either bit 0x4 or 0x8 refreshes both registrations.
            if ((dirtyFlags & 0x18cL) != 0) {
                LiveData recordingIndexData = null;
                LiveData statusCountData = null;
                if (viewModelValue != null) {
                    recordingIndexData = viewModelValue.getTextLengthLive();
                    statusCountData = viewModelValue.getWordCountLive();
                }
                updateLiveDataRegistration(2, recordingIndexData);
                updateLiveDataRegistration(3, statusCountData);
                recordingIndex = ViewDataBinding.safeUnbox(recordingIndexData != null ? (java.lang.Integer) recordingIndexData.getValue() : null);
                statusCount = ViewDataBinding.safeUnbox(statusCountData != null ? (java.lang.Integer) statusCountData.getValue() : null);
                if ((dirtyFlags & 0x184L) != 0) {
                    // For example, a length of 0 makes tvTextHint GONE, while a length of 12 makes
                    // it VISIBLE.
                    boolean hasRecordings = recordingIndex > 0;
                    if ((dirtyFlags & 0x184L) != 0) {
                        dirtyFlags |= hasRecordings ? 0x1000L : 0x800L;
                    }
                    beginVisibility = hasRecordings ? View.VISIBLE : View.GONE;
                }
            }

            if ((dirtyFlags & 0x190L) != 0) {
                LiveData elapsedTimeData = null;
                if (viewModelValue != null) {
                    elapsedTimeData = viewModelValue.getTimeLive();
                }
                updateLiveDataRegistration(4, elapsedTimeData);
                elapsedTime = ViewDataBinding.safeUnbox(elapsedTimeData != null ? (java.lang.Long) elapsedTimeData.getValue() : null);
                // For example, 999 ms hides the save and add-tag buttons, while 1000 ms or more
                // shows them. A null value counts as 0 and hides them.
                boolean overOneSecond = elapsedTime >= 1000L;
                if ((dirtyFlags & 0x190L) != 0) {
                    dirtyFlags |= overOneSecond ? 0x4000L : 0x2000L;
                }
                elapsedVisibility = overOneSecond ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData dialogVisibleData = null;
                if (viewModelValue != null) {
                    dialogVisibleData = viewModelValue.getFullScreenLive();
                }
                updateLiveDataRegistration(5, dialogVisibleData);
                dialogVisible = ViewDataBinding.safeUnbox(dialogVisibleData != null ? (java.lang.Boolean) dialogVisibleData.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0) {
                    dirtyFlags |= dialogVisible ? 0x10000L : 0x8000L;
                }
                // The visibility is inverted here: full screen true makes the scene, top and
                // bottom layouts GONE.
                dialogVisibility = dialogVisible ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x190L) != 0) {
            // All three time views receive the same raw millisecond value. The formatting happens
            // in the TextViewExtKt helpers.
            this.btnSave.setVisibility(elapsedVisibility);
            this.btnAddTag.setVisibility(elapsedVisibility);
            TextViewExtKt.setDurationText(this.tvDuration, elapsedTime);
            TextViewExtKt.setCountdownText(this.tvFreeTime, elapsedTime);
            TextViewExtKt.setTimeText(this.tvTime, elapsedTime);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The slide adapter receives the raw boolean, while the tip receives the derived
            // visibility.
            WidgetBindingAdapter.bindSlideOffset(this.layoutControls, recordingHidden);
            this.layoutNoVipTip.setVisibility(recordingVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.layoutScene.setVisibility(dialogVisibility);
            // The background adapter receives the raw full-screen boolean rather than a
            // visibility.
            WidgetBindingAdapter.bindFullScreenBackground(this.contentLayout, dialogVisible);
            this.layoutTop.setVisibility(dialogVisibility);
            this.layoutBottom.setVisibility(dialogVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.tvTextHint.setVisibility(beginVisibility);
        }
        if ((dirtyFlags & 0x18cL) != 0) {
            // Word count is passed before text length. Both come from the same 0x18c pass.
            WidgetBindingAdapter.bindRecordNum(this.tvWordCount, statusCount, recordingIndex);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // tvLanguage shows the dialog's current result text, or null when there is no dialog
            // or no value.
            TextViewBindingAdapter.setText(this.tvLanguage, dialogTitleGetValue);
        }
    }

    /**
     * Every read and write happens under synchronized(this). The all-ones start value is replaced
     * by invalidateAll before the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel recording hidden
        0x2L: dialog title
        0x4L: viewModel recording index
        0x8L: viewModel status count
        0x10L: viewModel elapsed time
        0x20L: viewModel dialog visible
        0x40L: dialog
        0x80L: viewModel
        0x100L: invalidate all
    flag mapping end*/
}
