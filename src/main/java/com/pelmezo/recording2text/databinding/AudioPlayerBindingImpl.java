/*
 * Drives the player panel binding. The loading animation and divider follow the ObservableBoolean
 * from the WaveViewModel's getLoading. Six hint TextViews follow the Integer in the DialogState's
 * getIntLiveData, and for values 0 to 5 exactly one of them is selected. Two setters and two
 * observable callbacks each OR a bit into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits under the lock, re-registers both observables in slots 0 and 1, and
 * updates only the view group whose bits are set.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.audio.scopeview.MiniScopeView;
import com.pelmezo.recording2text.view.dialog.DialogState;
import com.pelmezo.recording2text.view.player.AudioPlayButton;
import com.pelmezo.recording2text.view.text.PlayerSpeedView;

public class AudioPlayerBindingImpl extends PlayerPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Dirty bits: 1 = playing state, 2 = dialog state, 4 = view model, 8 = dialog, 16 = invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids map to slots 9 to 52 of the 53-entry array from mapBindings. Slots 0 to 8 come from
        // binding tags on the root, the divider, the animation and the six hint texts. Those are
        // the nine views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedBinder, 9);
        sViewsWithIds.put(R.id.playLine, 10);
        sViewsWithIds.put(R.id.scope_panel, 11);
        sViewsWithIds.put(R.id.newView, 12);
        sViewsWithIds.put(R.id.playButton, 13);
        sViewsWithIds.put(R.id.failView, 14);
        sViewsWithIds.put(R.id.count_limit_set, 15);
        sViewsWithIds.put(R.id.limit_speed_button, 16);
        sViewsWithIds.put(R.id.limit_random_button, 17);
        sViewsWithIds.put(R.id.audio_panel_text, 18);
        sViewsWithIds.put(R.id.repeat_button, 19);
        sViewsWithIds.put(R.id.limit_repeat_button, 20);
        sViewsWithIds.put(R.id.repeat_enabled_button, 21);
        sViewsWithIds.put(R.id.limit_repeat_enabled_button, 22);
        sViewsWithIds.put(R.id.common_close_text, 23);
        sViewsWithIds.put(R.id.auto_next_button, 24);
        sViewsWithIds.put(R.id.limit_auto_next_button, 25);
        sViewsWithIds.put(R.id.auto_next_enabled_button, 26);
        sViewsWithIds.put(R.id.limit_auto_next_enabled_button, 27);
        sViewsWithIds.put(R.id.audio_panel_close_button, 28);
        sViewsWithIds.put(R.id.brow_seekbar, 29);
        sViewsWithIds.put(R.id.seekbar_text, 30);
        sViewsWithIds.put(R.id.count_limit_button, 31);
        sViewsWithIds.put(R.id.play_mode_panel, 32);
        sViewsWithIds.put(R.id.speed_panel, 33);
        sViewsWithIds.put(R.id.speed1Text, 34);
        sViewsWithIds.put(R.id.limit_fadein_in_button, 35);
        sViewsWithIds.put(R.id.fadein_in_enabled_button, 36);
        sViewsWithIds.put(R.id.limit_fadein_in_enabled_button, 37);
        sViewsWithIds.put(R.id.speed5Text, 38);
        sViewsWithIds.put(R.id.limit_fadeout_in_button, 39);
        sViewsWithIds.put(R.id.fadeout_in_enabled_button, 40);
        sViewsWithIds.put(R.id.limit_fadeout_in_enabled_button, 41);
        sViewsWithIds.put(R.id.common_close_button, 42);
        sViewsWithIds.put(R.id.audio_panel, 43);
        sViewsWithIds.put(R.id.limit_speed_8, 44);
        sViewsWithIds.put(R.id.fadein_label_close_button, 45);
        sViewsWithIds.put(R.id.brow_panel, 46);
        sViewsWithIds.put(R.id.seekbar, 47);
        sViewsWithIds.put(R.id.fadein_set, 48);
        sViewsWithIds.put(R.id.fadeout_label_text, 49);
        sViewsWithIds.put(R.id.fadeout_label_close_button, 50);
        sViewsWithIds.put(R.id.fadeout_set, 51);
        sViewsWithIds.put(R.id.bottom_divider, 52);
    }

    public AudioPlayerBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // mapBindings resolves all 53 slots in one walk of the tree before the private constructor
        // casts them.
        this(component, view, ViewDataBinding.mapBindings(component, view, 53, sIncludes, sViewsWithIds));
    }

    /**
     * Callback for slot 1. A whole-value change (fieldId 0) of the dialog's Integer sets bit 2,
     * which only bitmask2 covers, so only the hint texts are redone.
     */
    private boolean onChangeModelState(ObservableField<Integer> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for slot 0. A change of the loading flag sets bit 1, which only bitmask1 covers.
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
        // Taking and zeroing the bits in one locked step lets changes made during the view updates
        // set new bits for the next pass.
        synchronized (this) {
            dirtyBits = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Stays null and is used when there is no dialog observable; safeUnbox turns that null
        // into 0.
        Integer state = null;

        WaveViewModel waveViewModel = this.mViewModel;
        DialogState speedDialog = this.mViewObject;

        // 21 = 1 | 4 | 16: a loading-flag change, a new view model or a full invalidation. A
        // setSpeedDialog call alone leaves 8, and 8 & 21 is 0, so the animation and divider are
        // left as they are.
        int bitmask1 = (int) 21L;
        int visibility = 0;
        if ((dirtyBits & bitmask1) != 0) {
            ObservableBoolean playing = waveViewModel != null ? waveViewModel.getLoading() : null;
            // Re-registering slot 0 drops the previous model's flag, so after a view-model swap
            // only the new model triggers onChangeModelPlaying.
            updateRegistration(0, playing);

            boolean isPlaying = playing != null && playing.get();
            if ((dirtyBits & bitmask1) != 0) {
                dirtyBits |= isPlaying ? 64L : 32L;
            }
            visibility = isPlaying ? View.VISIBLE : View.GONE;
        }

        boolean infoHintVisible = false;
        boolean noteHintVisible = false;
        boolean tipHintVisible = false;
        boolean warningHintVisible = false;
        boolean hintVisible = false;
        boolean errorHintVisible = false;
        // 26 = 2 | 8 | 16: a dialog value change, a new dialog or a full invalidation.
        int bitmask2 = (int) 26L;
        if ((dirtyBits & bitmask2) != 0) {
            ObservableField<Integer> intLiveData = speedDialog != null ? speedDialog.getIntLiveData() : null;
            // Slot 1 is replaced the same way, so a DialogState that was bound earlier stops
            // scheduling rebinds.
            updateRegistration(1, intLiveData);

            // With no dialog, or a dialog whose value is null, type is 0 and only hintText is
            // passed true. For example, type 3 passes true for noteText and false for the other
            // five, and a value outside 0 to 5 passes false for all six.
            int type = ViewDataBinding.safeUnbox(intLiveData != null ? intLiveData.get() : state);
            if (type == 2) {
                infoHintVisible = true;
            }
            if (type == 3) {
                noteHintVisible = true;
            }
            if (type == 4) {
                tipHintVisible = true;
            }
            if (type == 5) {
                warningHintVisible = true;
            }
            if (type == 0) {
                hintVisible = true;
            }
            if (type == 1) {
                errorHintVisible = true;
            }
        }

        // Each group is written only when its own mask matches, so a change in one source never
        // rewrites the other source's views.
        if ((dirtyBits & bitmask1) != 0L) {
            this.animationView.setVisibility(visibility);
            this.divider.setVisibility(visibility);
        }
        if ((dirtyBits & bitmask2) != 0L) {
            ViewBindingAdapter.setSelected(this.hintText, hintVisible);
            ViewBindingAdapter.setSelected(this.errorText, errorHintVisible);
            ViewBindingAdapter.setSelected(this.infoText, infoHintVisible);
            ViewBindingAdapter.setSelected(this.noteText, noteHintVisible);
            ViewBindingAdapter.setSelected(this.tipText, tipHintVisible);
            ViewBindingAdapter.setSelected(this.warningText, warningHintVisible);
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
            // 16 is in both masks, so a full invalidation rebinds both view groups.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int indexedFieldId, Object observer, int fieldId) {
        switch (indexedFieldId) {
            case 0:
                return onChangeModelPlaying((ObservableBoolean) observer, fieldId);
            case 1:
                // updateRegistration puts only the ObservableField from getIntLiveData into slot
                // 1, so this cast matches what is registered there.
                return onChangeModelState((ObservableField<Integer>) observer, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setSpeedDialog(@Nullable DialogState speedDialog) {
        this.mViewObject = speedDialog;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setWaveViewModel(@Nullable WaveViewModel waveViewModel) {
        this.mViewModel = waveViewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    private AudioPlayerBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for the loading flag and 1 for the dialog
        // value. The included dialog layout in slot 9 is bound only when that view exists;
        // otherwise null is passed.
        super(component, root, 2, (TextView) bindings[44], (TextView) bindings[45], (AudioPlayButton) bindings[51], (NestedScrollView) bindings[14], (ImageView) bindings[37], (ImageView) bindings[41], (CheckBox) bindings[17], (CheckBox) bindings[16], (ImageView) bindings[50], (ImageView) bindings[52], (ImageView) bindings[26], (ImageView) bindings[21], (ImageView) bindings[24], (ImageView) bindings[19], (ImageView) bindings[35], (ImageView) bindings[39], (ImageView) bindings[27], (ImageView) bindings[22], (LottieAnimationView) bindings[2], (ConstraintLayout) bindings[46], (LinearLayoutCompat) bindings[32], (MiniScopeView) bindings[11], (SeekBar) bindings[47], (SeekBar) bindings[29], (PlayerSpeedView) bindings[33], bindings[9] != null ? DialogRecordBinding.bind((View) bindings[9]) : null, (TextView) bindings[34], (TextView) bindings[38], (TextView) bindings[15], (TextView) bindings[31], (TextView) bindings[30], (TextView) bindings[28], (TextView) bindings[13], (TextView) bindings[36], (TextView) bindings[40], (TextView) bindings[25], (TextView) bindings[20], (TextView) bindings[23], (TextView) bindings[18], (TextView) bindings[49], (TextView) bindings[48], (TextView) bindings[12], (TextView) bindings[43], (TextView) bindings[42], (View) bindings[1], (WaveView) bindings[10], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        // Clears the binding markers that mapBindings read on the nine tagged views.
        this.animationView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.divider.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        this.infoText.setTag(null);
        this.noteText.setTag(null);
        this.tipText.setTag(null);
        this.warningText.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Sets the flags to 16 so the first executeBindings fills both the loading views and the
        // hint texts.
        invalidateAll();
    }
}
