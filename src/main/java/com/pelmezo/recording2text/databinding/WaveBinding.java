/*
 * Binds the record-player layout to a WaveViewModel, showing lottieView and bottomDivider only
 * while the model's loading ObservableBoolean is true. setWaveViewModel and changes to that
 * observable each set a bit in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears the bits, re-registers the observable and applies the visibility. The included view in
 * slot 3 is bound as a DialogRecordBinding.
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
import com.pelmezo.recording2text.module.main.util.AudioVolumeModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

public class WaveBinding extends RecordPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views without binding expressions to bindings slots 3 to 22.
     */
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mBoundView0;

    /**
     * Bit 1 means observable slot 0 changed, bit 2 comes from setWaveViewModel and bit 8 from
     * invalidateAll. Always accessed under synchronized (this).
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.includedView, 3);
        sparseIntArray.put(R.id.waveView, 4);
        sparseIntArray.put(R.id.playLine, 5);
        sparseIntArray.put(R.id.tipText, 6);
        sparseIntArray.put(R.id.titleText2, 7);
        sparseIntArray.put(R.id.audioPlayContainer, 8);
        sparseIntArray.put(R.id.topDivider, 9);
        sparseIntArray.put(R.id.extraText, 10);
        sparseIntArray.put(R.id.volumeSeekBar2, 11);
        sparseIntArray.put(R.id.titleText5, 12);
        sparseIntArray.put(R.id.startText, 13);
        sparseIntArray.put(R.id.durationText, 14);
        sparseIntArray.put(R.id.timeText2, 15);
        sparseIntArray.put(R.id.audioPlayContainerEdit, 16);
        sparseIntArray.put(R.id.speedSeekBar, 17);
        sparseIntArray.put(R.id.pitchText, 18);
        sparseIntArray.put(R.id.speedText, 19);
        sparseIntArray.put(R.id.editIcon, 20);
        sparseIntArray.put(R.id.playButton, 21);
        sparseIntArray.put(R.id.pitchAdd2, 22);
    }

    public WaveBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    private WaveBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 is the number of observable slots. Slot 3 is bound as a DialogRecordBinding only when
        // the layout contains that view; otherwise the field is null.
        super(bindingComponent, view, 1, (TextView)bindings[15], (AudioPlayButton)bindings[21], (TextView)bindings[14], (ConstraintLayout)bindings[8], (FramePlayLine)bindings[5], (ImageView)bindings[20], (ImageView)bindings[22], (LottieAnimationView)bindings[2], (ConstraintLayout)bindings[16], (SeekBar)bindings[17], (SeekBar)bindings[11], bindings[3] != null ? DialogRecordBinding.bind((View)bindings[3]) : null, (TextView)bindings[12], (TextView)bindings[10], (TextView)bindings[7], (TextView)bindings[19], (TextView)bindings[18], (TextView)bindings[6], (TextView)bindings[13], (View)bindings[9], (View)bindings[1], (WaveView)bindings[4]);
        this.mDirtyFlags = -1L;
        this.lottieView.setTag(null);
        this.mBoundView0 = (ConstraintLayout)bindings[0];
        this.mBoundView0.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Handles the loading observable registered in slot 0; only fieldId 0, a whole-value change,
     * sets bit 1.
     */
    private boolean onChangeViewModelShowWave(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WaveViewModel waveViewModel = this.waveViewModel;
        if ((j & 11) != 0) {
            ObservableBoolean showWaveObservable = waveViewModel != null ? waveViewModel.getLoading() : null;
            // Replacing the registration stops observing the previous view model's observable.
            updateRegistration(0, showWaveObservable);
            boolean showWave = showWaveObservable != null ? showWaveObservable.get() : false;
            if ((j & 11) != 0) {
                j |= showWave ? 32L : 16L;
            }
            i = showWave ? 0 : 8;
        } else {
            i = 0;
        }
        if ((j & 11) != 0) {
            this.lottieView.setVisibility(i);
            this.bottomDivider.setVisibility(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelShowWave((ObservableBoolean) object, fieldId);
    }

    @Override // com.pelmezo.recording2text.databinding.RecordPlayerBinding
    public void setWaveViewModel(WaveViewModel waveViewModel) {
        this.waveViewModel = waveViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // com.pelmezo.recording2text.databinding.RecordPlayerBinding
    public void setAudioVolumeModel(AudioVolumeModel audioVolumeModel) {
    }
}
