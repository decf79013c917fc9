/*
 * Binds a wave and audio-play layout to a WaveViewModel, whose loading flag is the only value that
 * drives a view: while it is true the loading animation and a divider are shown, otherwise both
 * are gone. Setting the view model, or a change in the observed ObservableBoolean, marks dirty
 * bits and requests a rebind. executeBindings snapshots and clears those bits under a lock,
 * re-registers the flag from the current view model and applies the visibility. The other views
 * are only looked up once and passed to the superclass constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.util.AudioSpeedToneChangeModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

/**
 * Dirty bits: 0x1 means the loading flag changed, 0x2 a new view model, 0x8 a full invalidation;
 * the 0xb mask joins all three.
 */
public class WaveViewBindingImpl extends AudioPlayBinding  {

    /**
     * No included layout is wired through mapBindings. Slot 3 is wrapped explicitly in the
     * constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 reports pending bindings until the constructor's invalidateAll sets the value to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * The layout's root view, kept here from slot 0 rather than passed to the superclass.
     */
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.includedView, 3);
        sViewsWithIds.put(R.id.waveView, 4);
        sViewsWithIds.put(R.id.playLine, 5);
        sViewsWithIds.put(R.id.tipText, 6);
        sViewsWithIds.put(R.id.titleText2, 7);
        sViewsWithIds.put(R.id.audioPlayContainer, 8);
        sViewsWithIds.put(R.id.topDivider, 9);
        sViewsWithIds.put(R.id.captionText, 10);
        sViewsWithIds.put(R.id.pitchSeekBar, 11);
        sViewsWithIds.put(R.id.pitchMinus, 12);
        sViewsWithIds.put(R.id.volumeText, 13);
        sViewsWithIds.put(R.id.pitchAdd, 14);
        sViewsWithIds.put(R.id.endText, 15);
        sViewsWithIds.put(R.id.volumeSeekBar, 16);
        sViewsWithIds.put(R.id.pitchMinus2, 17);
        sViewsWithIds.put(R.id.statusText2, 18);
        sViewsWithIds.put(R.id.deleteIcon, 19);
        sViewsWithIds.put(R.id.startText, 20);
        sViewsWithIds.put(R.id.durationText, 21);
        sViewsWithIds.put(R.id.timeText2, 22);
        sViewsWithIds.put(R.id.audioPlayContainerEdit, 23);
        sViewsWithIds.put(R.id.speedSeekBar, 24);
        sViewsWithIds.put(R.id.pitchText, 25);
        sViewsWithIds.put(R.id.speedText, 26);
        sViewsWithIds.put(R.id.editIcon, 27);
        sViewsWithIds.put(R.id.playButton, 28);
        sViewsWithIds.put(R.id.pitchAdd2, 29);
    }

    public WaveViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 30 is the length of the bindings array: the highest slot used, 29, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 is the whole-value notification that ObservableBoolean.set sends. Other ids return
     * false and request no rebind.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses the same view model.
        WaveViewModel viewModelJava = mViewModel;
        ObservableBoolean pViewModelLoading = null;
        int viewModelLoadingToVisibility = 0;

        // Any of the three bits causes the flag to be registered and read again.
        if ((dirtyFlags & 0xbL) != 0L) {
            if (viewModelJava != null) {
                pViewModelLoading = viewModelJava.getLoading();
            }
            // Slot 0 follows the current view model's flag; with no view model it observes
            // nothing.
            updateRegistration(0, pViewModelLoading);
            boolean viewModelLoading;
            if (pViewModelLoading != null) {
                viewModelLoading = pViewModelLoading.get();
            } else {
                viewModelLoading = false;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                if (viewModelLoading) {
                    // These bits change only the local copy.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: true keeps the default 0, so both views are shown; false, or no view model,
            // gives 8 and hides them.
            if (!viewModelLoading) {
                viewModelLoadingToVisibility = 8;
            }
        }

        if ((dirtyFlags & 0xbL) != 0L) {
            this.loadingAnimation.setVisibility(viewModelLoadingToVisibility);
            this.bottomDivider.setVisibility(viewModelLoadingToVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, and 0x8 falls inside the 0xb mask, so the next pass
            // recomputes the visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
    }

    @Override
    public void setViewModel(WaveViewModel viewModel) {
        // Stored before bit 0x2 is set, so the next pass reads it. Property id 10 is then passed
        // to listeners.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    private WaveViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed slot, for the loading flag.
        super(bindingComponent, root, 1
            , (TextView) bindings[22]
            , (AudioPlayButton) bindings[28]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[8]
            , (FramePlayLine) bindings[5]
            , (ImageView) bindings[14]
            , (ImageView) bindings[19]
            , (ImageView) bindings[27]
            , (ImageView) bindings[29]
            , (ImageView) bindings[12]
            , (ImageView) bindings[17]
            , (LottieAnimationView) bindings[2]
            , (ConstraintLayout) bindings[23]
            , (SeekBar) bindings[24]
            , (SeekBar) bindings[11]
            , (SeekBar) bindings[16]
            , bindings[3] != null ? DialogRecordBinding.bind((View) bindings[3]) : null
            , (TextView) bindings[7]
            , (TextView) bindings[26]
            , (TextView) bindings[25]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[20]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (View) bindings[9]
            , (View) bindings[1]
            , (WaveView) bindings[4]
            );
        this.loadingAnimation.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // Requests the first pass, which sets the two views' visibility from the view model.
        invalidateAll();
    }

    /**
     * Takes the model but binds nothing from it: it neither stores the model nor schedules a
     * rebind.
     */
    @Override
    public void setSpeedToneChange(AudioSpeedToneChangeModel speedToneChange) {
    }
}
