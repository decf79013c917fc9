/*
 * Keeps the flag item's three text views in step with a FrameFlagItemViewModel and routes taps to
 * a FrameFlagViewModel. Setters and observable-field callbacks only set bits in mDirtyFlags under
 * the object lock and request a rebind. executeBindings later takes and clears those bits,
 * re-registers the title, index and subtitle fields it reads, and updates only the views whose
 * bits are set. Click listeners are attached once, on a full rebind. They read mFrameFlag and
 * mViewModel only when a tap arrives, so replacing either needs no listener change.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagItemViewModel;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel;

public class FrameFlagDialogBindingImpl extends FrameFlagDialogBinding2 implements OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 1 frame flag, 2 title, 4 index, 8 subtitle, 16 view model, 32 full rebind.
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mboundView0;

    @NonNull
    private final View.OnClickListener seekClickListener;

    @NonNull
    private final View.OnClickListener deleteClickListener;

    @NonNull
    private final View.OnClickListener editClickListener;

    static {
        sViewsWithIds.put(R.id.imageView2, 6);
    }

    public FrameFlagDialogBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the size of the view array that mapBindings fills: slot 0 is the root and slots 1
        // to 6 are the child views. sViewsWithIds puts the view with id imageView2 in slot 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FrameFlagDialogBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 4 is the number of observed fields, matching localFieldId 0 to 3 in onFieldChange. The
        // slots map as follows: 3 item layout, 2 start text, 5 delete button, 6 the ImageView the
        // base class does not keep, 1 end text, 4 duration text.
        super(dataBindingComponent, view, 4, (ConstraintLayout) objArr[3], (TextView) objArr[2], (ImageView) objArr[5], (ImageView) objArr[6], (TextView) objArr[1], (TextView) objArr[4]);
        this.mDirtyFlags = -1L;
        this.itemLayout.setTag(null);
        this.startText.setTag(null);
        this.deleteButton.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.endText.setTag(null);
        this.durationText.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(view);
        // The ids 2, 3 and 1 are the cases onPositionClick switches on: 1 edit, 2 seek, 3 delete.
        this.seekClickListener = new PositionClickListener(this, 2);
        this.deleteClickListener = new PositionClickListener(this, 3);
        this.editClickListener = new PositionClickListener(this, 1);
        // Replaces the initial -1 with only the full-rebind bit 32, so the first executeBindings
        // attaches the listeners and sets all three texts.
        invalidateAll();
    }

    private boolean onChangeDurationText(ObservableField<String> observableField, int fieldId) {
        // Only a whole-object change (field id 0) marks bit 8. Returning true tells the base class
        // to schedule a rebind, and returning false ignores the notice.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeEndText(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeFrameFlag(@Nullable FrameFlagItemViewModel frameFlagItemViewModel, int fieldId) {
        // Same rule, using bit 1. Bit 1 makes executeBindings re-read all three fields, since 1 is
        // part of masks 35, 37 and 41.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeStartText(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback
    public final void onPositionClick(int i, View view) {
        if (i == 1) {
            FrameFlagItemViewModel frameFlagItemViewModel = this.mFrameFlag;
            FrameFlagViewModel frameFlagViewModel = this.mViewModel;
            if (frameFlagViewModel != null) {
                frameFlagViewModel.editTag(frameFlagItemViewModel);
                return;
            }
            return;
        }
        if (i == 2) {
            FrameFlagItemViewModel frameFlagItemViewModel2 = this.mFrameFlag;
            FrameFlagViewModel frameFlagViewModel2 = this.mViewModel;
            if (frameFlagViewModel2 != null) {
                frameFlagViewModel2.seekToTag(frameFlagItemViewModel2);
                return;
            }
            return;
        }
        if (i != 3) {
            return;
        }
        FrameFlagItemViewModel frameFlagItemViewModel3 = this.mFrameFlag;
        FrameFlagViewModel frameFlagViewModel3 = this.mViewModel;
        if (frameFlagViewModel3 != null) {
            frameFlagViewModel3.deleteTag(frameFlagItemViewModel3);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        String frameFlagTitleGet;
        String frameFlagSubtitleGet;
        // Reading and zeroing the bits in one locked step means a change that lands during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FrameFlagItemViewModel frameFlagItemViewModel = this.mFrameFlag;
        String frameFlagIndexGet = null;
        // 47 is 32|8|4|2|1, so any text-related bit enters this block. A view-model change alone
        // (16) skips it and leaves both strings null.
        if ((j & 47) != 0) {
            if ((j & 35) != 0) {
                ObservableField<String> title = frameFlagItemViewModel != null ? frameFlagItemViewModel.getTitle() : null;
                // Moves the slot 1 listener to the current title field, or drops it when the item
                // or the field is null, so later title changes arrive as bit 2.
                updateRegistration(1, title);
                frameFlagTitleGet = title != null ? title.get() : null;
            } else {
                frameFlagTitleGet = null;
            }
            if ((j & 37) != 0) {
                ObservableField<String> index = frameFlagItemViewModel != null ? frameFlagItemViewModel.getIndex() : null;
                updateRegistration(2, index);
                frameFlagIndexGet = index != null ? index.get() : null;
            }
            if ((j & 41) != 0) {
                ObservableField<String> subtitle = frameFlagItemViewModel != null ? frameFlagItemViewModel.getSubtitle() : null;
                updateRegistration(3, subtitle);
                frameFlagSubtitleGet = subtitle != null ? subtitle.get() : null;
            } else {
                frameFlagSubtitleGet = null;
            }
        } else {
            frameFlagTitleGet = null;
            frameFlagSubtitleGet = null;
        }
        // Listeners are attached only on a full rebind (bit 32), which invalidateAll sets.
        if ((j & 32) != 0) {
            this.itemLayout.setOnClickListener(this.seekClickListener);
            this.startText.setOnClickListener(this.editClickListener);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
        }
        // Example: after setFrameFlag, j is 1, so masks 35, 37 and 41 all match and all three
        // texts are set, but the listeners are left alone because bit 32 is clear. A title change
        // alone gives j = 2, which matches only 35, so only startText is updated.
        if ((j & 35) != 0) {
            TextViewBindingAdapter.setText(this.startText, frameFlagTitleGet);
        }
        if ((37 & j) != 0) {
            TextViewBindingAdapter.setText(this.endText, frameFlagIndexGet);
        }
        if ((j & 41) != 0) {
            TextViewBindingAdapter.setText(this.durationText, frameFlagSubtitleGet);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since the full rebind covers every partial bit.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration: 0 frame flag, 1 title, 2
        // index, 3 subtitle.
        if (localFieldId == 0) {
            return onChangeFrameFlag((FrameFlagItemViewModel) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeStartText((ObservableField) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeEndText((ObservableField) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeDurationText((ObservableField) object, fieldId);
    }

    @Override // com.pelmezo.recording2text.databinding.FrameFlagDialogBinding
    public void setFrameFlag(@Nullable FrameFlagItemViewModel frameFlagItemViewModel) {
        // Registering before storing makes the item's own whole-object changes reach
        // onChangeFrameFlag through slot 0.
        updateRegistration(0, frameFlagItemViewModel);
        this.mFrameFlag = frameFlagItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override // com.pelmezo.recording2text.databinding.FrameFlagDialogBinding
    public void setViewModel(@Nullable FrameFlagViewModel frameFlagViewModel) {
        // Not registered for changes. Bit 16 drives no view update, since clicks read mViewModel
        // when they happen.
        this.mViewModel = frameFlagViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
