/*
 * Binds the record-effect selection dialog layout to a SelectRecordEffectDialog. The dialog's
 * playing-state LiveData sets the footer text, and two throttled click listeners call the dialog's
 * cancelSelection and confirm. Dirty bit 1 comes from a LiveData change, 2 from setDialog and 4
 * from invalidateAll; executeBindings reads and clears them under the lock before it touches any
 * view.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewThrottleBindingAdapter;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class SelectRecordEffectBinding extends BaseSelectEffectBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    static {
        // The guidelines, the text container and the recycler list carry no expressions;
        // mapBindings places them in slots 4 to 7 by id.
        sViewsWithIds.put(R.id.iconStart, 4);
        sViewsWithIds.put(R.id.iconEnd, 5);
        sViewsWithIds.put(R.id.containerText, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public SelectRecordEffectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SelectRecordEffectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field id, 0, for the playing-state LiveData, which is handled by
        // onChangeDialogData.
        super(bindingComponent, root, 1, (Guideline) bindings[5], (Guideline) bindings[4], (RecyclerView) bindings[7], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.emptyText.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        // Source id 1 is attached to titleText and id 2 to emptyText in executeBindings.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * A change of the observed LiveData sets bit 1 and returns true so a rebind is requested.
     * Other field ids are ignored.
     */
    private boolean onChangeDialogData(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    // Source id 1 is the tvSimilar click, source id 2 the tvStop click.
    @Override
    public final void onPositionClick(int sourceId, View view) {
        // Reads mDialog at click time: id 1 calls cancelSelection and id 2 calls confirm. With no
        // dialog, or with any other id, nothing happens.
        if (sourceId != 1) {
            if (sourceId == 2) {
                SelectRecordEffectDialog dialog = this.mDialog;
                if (dialog != null) {
                    dialog.confirm();
                }
            }
        } else {
            SelectRecordEffectDialog dialog = this.mDialog;
            if (dialog != null) {
                dialog.cancelSelection();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectRecordEffectDialog dialog = this.mDialog;
        boolean playing = false;
        // 7 is 1|2|4, so any dirty bit makes the playing state get read again and re-registered.
        long dialogFlags = dirtyFlags & 7L;
        if (dialogFlags != 0L) {
            LiveData<Boolean> playingState;
            if (dialog != null) {
                playingState = dialog.getPlayingState();
            } else {
                playingState = null;
            }
            // Registering under id 0 links later value changes to onChangeDialogData. With no
            // dialog, null is registered.
            this.updateLiveDataRegistration(0, playingState);
            // A null dialog, a null LiveData or a null value all give playing false.
            playing = ViewDataBinding.safeUnbox(playingState != null ? playingState.getValue() : null);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Attached only on full invalidation, because neither listener depends on the dialog
            // value.
            ViewThrottleBindingAdapter.setThrottledClickListener(this.titleText, this.mCallback1);
            ViewThrottleBindingAdapter.setThrottledClickListener(this.emptyText, this.mCallback2);
        }
        if (dialogFlags != 0L) {
            // Uses the same mask as the read above, so the footer always shows the value just
            // read.
            WidgetBindingAdapter.bindRecorderButtonText(this.footerText, playing);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops any pending bits, but 4 lies inside every mask in executeBindings.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists; any other id returns false.
        return localFieldId != 0 ? false : this.onChangeDialogData((MutableLiveData<Boolean>) object, fieldId);
    }

    @Override
    public void setDialog(SelectRecordEffectDialog dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Reports the change of the variable with id 2 to property listeners.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
}
