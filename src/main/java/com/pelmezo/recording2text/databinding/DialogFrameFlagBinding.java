/*
 * Binds dialog_frame_flag: mapBindings fills a 13-slot array, and the views go to
 * FrameFlagDialogBinding by slot. Two dirty bits drive executeBindings: bit 2 marks a new view
 * model, which resets the list adapter, and bit 1 marks a change in the observed empty state, and
 * either bit rechecks the empty text's visibility. Each pass registers the empty-state
 * ObservableBoolean in slot 0, so its changes come back through onFieldChange.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel;

/**
 * Binds dialog_frame_flag: the views of FrameFlagDialogBinding by their ids; the list shows the view model's
 * tags, the empty text follows its empty state (registration slot 0) and the close icon emits its refresh,
 * which closes the dialog.
 */
public class DialogFrameFlagBinding extends FrameFlagDialogBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialogTitle, 1);
        sViewsWithIds.put(R.id.rootView, 2);
        sViewsWithIds.put(R.id.topGuideline, 3);
        sViewsWithIds.put(R.id.startGuideline, 4);
        sViewsWithIds.put(R.id.endGuideline, 5);
        sViewsWithIds.put(R.id.closeIcon, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.flagRecyclerView, 8);
        sViewsWithIds.put(R.id.itemFormatReference, 9);
        sViewsWithIds.put(R.id.footerSpace, 10);
        sViewsWithIds.put(R.id.emptyText, 11);
        sViewsWithIds.put(R.id.timeLabel, 12);
    }

    private long mDirtyFlags = -1L;

    public DialogFrameFlagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private DialogFrameFlagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by updateRegistration(0, ...) for the empty state.
        super(bindingComponent, root, 1, (TextView) bindings[1], (ConstraintLayout) bindings[2], (Guideline) bindings[3], (Guideline) bindings[4], (Guideline) bindings[5], (ImageView) bindings[6], (View) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[9], (View) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ImageView) bindings[6]).setOnClickListener(v -> { if (mViewModel != null) mViewModel.emitRefresh(); });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 3 sets both bits, so the next pass resets the adapter and rechecks the empty-text
            // visibility.
            mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FrameFlagViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FrameFlagViewModel viewModel) {
        // Assigned before the bit is set, so the pass that follows reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so a change reported for any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Returning true tells the base class to schedule a rebind for the bit just set.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so a change during the pass sets bits for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FrameFlagViewModel viewModel = mViewModel;
        if ((dirtyFlags & 2L) != 0) {
            flagRecyclerView.setAdapter(viewModel != null ? viewModel.getTagAdapterData() : null);
        }
        // Either bit reaches here: a new model (flags 2) updates both the adapter and the
        // visibility, while a flip of the observable (flags 1) skips the adapter and only rechecks
        // visibility.
        if ((dirtyFlags & 3L) != 0) {
            ObservableBoolean empty = viewModel != null ? viewModel.isEmptyState() : null;
            // Registers the new model's observable in slot 0 in place of the old one; with a null
            // model, nothing is observed.
            updateRegistration(0, empty);
            // Shown only when the observable exists and is true; a null model hides the text.
            emptyText.setVisibility(empty != null && empty.get() ? View.VISIBLE : View.GONE);
        }
    }
}
