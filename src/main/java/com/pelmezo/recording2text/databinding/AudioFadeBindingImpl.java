/*
 * Keeps the loading animation and bottom divider of the fade screen in step with the
 * ObservableBoolean that the bound WaveViewModel returns from getLoading. setViewModel and the
 * observable callback only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes those bits under the lock, re-registers the observable in slot 0, and sets both views
 * VISIBLE when the flag is true and GONE otherwise. mDirtyFlags is the state these callers share,
 * and it is only read or written while synchronized on this.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.util.AudioFadeinoutModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

public class AudioFadeBindingImpl extends AudioFadeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Dirty bits: 1 = playing state, 2 = view model, 8 = invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps layout ids to slots 3 to 28 of the 29-entry array that mapBindings returns. Slots 0
        // to 2 are filled from binding tags on the root, the bottom divider and the loading
        // animation, which is why the constructor clears exactly those three tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedBinder, 3);
        sViewsWithIds.put(R.id.playLine, 4);
        sViewsWithIds.put(R.id.common_panel, 5);
        sViewsWithIds.put(R.id.newView, 6);
        sViewsWithIds.put(R.id.playButton, 7);
        sViewsWithIds.put(R.id.failView, 8);
        sViewsWithIds.put(R.id.infoHintText, 9);
        sViewsWithIds.put(R.id.fadein_in_button, 10);
        sViewsWithIds.put(R.id.limit_fadein_in_button, 11);
        sViewsWithIds.put(R.id.fadein_in_enabled_button, 12);
        sViewsWithIds.put(R.id.limit_fadein_in_enabled_button, 13);
        sViewsWithIds.put(R.id.fadeout_in_button, 14);
        sViewsWithIds.put(R.id.limit_fadeout_in_button, 15);
        sViewsWithIds.put(R.id.fadeout_in_enabled_button, 16);
        sViewsWithIds.put(R.id.limit_fadeout_in_enabled_button, 17);
        sViewsWithIds.put(R.id.common_close_button, 18);
        sViewsWithIds.put(R.id.audio_panel, 19);
        sViewsWithIds.put(R.id.fadein_label_text, 20);
        sViewsWithIds.put(R.id.fadein_label_close_button, 21);
        sViewsWithIds.put(R.id.brow_panel, 22);
        sViewsWithIds.put(R.id.seekbar, 23);
        sViewsWithIds.put(R.id.fadein_set, 24);
        sViewsWithIds.put(R.id.fadeout_label_text, 25);
        sViewsWithIds.put(R.id.fadeout_label_close_button, 26);
        sViewsWithIds.put(R.id.fadeout_set, 27);
        sViewsWithIds.put(R.id.bottom_divider, 28);
    }

    public AudioFadeBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree once and returns the views by slot. The private
        // constructor then casts them and passes them up.
        this(component, view, ViewDataBinding.mapBindings(component, view, 29, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 is the id an Observable reports when its whole value changes, which is how
     * ObservableBoolean.set notifies. Returning true makes ViewDataBinding schedule
     * executeBindings; any other field id is ignored.
     */
    private boolean onChangeModelPlaying(ObservableBoolean playing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyBits = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        WaveViewModel waveViewModel = this.viewModel;
        // 11 = 1 | 2 | 8: a loading-flag change, a new view model or a full invalidation. For
        // example, after setViewModel the flags are 2, and 2 & 11 is nonzero, so the visibility is
        // recomputed.
        int bitmask1 = (int) 11L;
        int visibility = 0;
        if ((dirtyBits & bitmask1) != 0) {
            ObservableBoolean playing = waveViewModel != null ? waveViewModel.getLoading() : null;
            // Registering in slot 0 replaces whatever observable the previous view model supplied,
            // so only the current model's flag reaches onChangeModelPlaying. With a null model the
            // slot is left empty.
            updateRegistration(0, playing);

            // A null view model or a null flag counts as false, which gives GONE.
            boolean isPlaying = playing != null && playing.get();
            if ((dirtyBits & bitmask1) != 0) {
                dirtyBits |= isPlaying ? 32L : 16L;
            }
            visibility = isPlaying ? View.VISIBLE : View.GONE;
        }

        if ((dirtyBits & bitmask1) != 0L) {
            this.loadingAnimation.setVisibility(visibility);
            this.bottomDivider.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops other pending bits. Bit 8 alone already passes the
            // guard in executeBindings.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int indexedFieldId, Object observer, int fieldId) {
        switch (indexedFieldId) {
            case 0:
                // Slot 0 is the only slot registered in executeBindings, so it always holds the
                // loading ObservableBoolean.
                return onChangeModelPlaying((ObservableBoolean) observer, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is the id that setViewModel reports through notifyPropertyChanged.
        if (variableId == 10) {
            setViewModel((WaveViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WaveViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        // requestRebind schedules the pass instead of running it at once, so several setter calls
        // in a row are applied by a single executeBindings.
        super.requestRebind();
    }

    @Override
    public void setFadeModel(@Nullable AudioFadeinoutModel fadeModel) {
    }

    private AudioFadeBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observable slots and matches the single updateRegistration slot.
        // The included dialog layout in slot 3 is bound only when that view exists; otherwise
        // titleBar is null.
        super(component, root, 1, (TextView) bindings[21], (AudioPlayButton) bindings[27], (TextView) bindings[20], (ConstraintLayout) bindings[8], (FramePlayLine) bindings[5], (ImageView) bindings[13], (ImageView) bindings[17], (ImageView) bindings[26], (ImageView) bindings[28], (ImageView) bindings[11], (ImageView) bindings[15], (LottieAnimationView) bindings[2], (ConstraintLayout) bindings[22], (SeekBar) bindings[23], bindings[3] != null ? DialogRecordBinding.bind((View) bindings[3]) : null, (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[25], (TextView) bindings[24], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[18], (View) bindings[9], (View) bindings[1], (WaveView) bindings[4]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.loadingAnimation.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.bottomDivider.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Sets the flags to 8 so the first executeBindings applies the initial visibility.
        invalidateAll();
    }
}
