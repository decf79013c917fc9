/*
 * Binds dialog_file_operate_select: mapBindings fills an 18-slot array with the root and 17 id'd
 * views, which go to ChinaDialogBinding by slot. The views in slots 2 to 11 each get a
 * PositionClickListener carrying their slot, and onPositionClick turns a position into a call on
 * the FileMenuDialog held in mDialog. The dialog is set through setDialog or setVariable and is
 * read only at click time, so no bind pass depends on it.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.dialog.FileMenuDialog;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

/**
 * Binds dialog_file_operate_select: the views of ChinaDialogBinding by their ids. Each row calls the dialog's action, as
 * MainDialogBinding2 joins the other channel's sheet (onPositionClick); Cancel and the close icon close it.
 */
public class DialogFileOperateSelectBinding extends ChinaDialogBinding implements PositionClickListener.OnPositionClickCallback {
    /**
     * Slot 0 is the root ConstraintLayout; the 17 ids fill slots 1 to 17, and these same numbers
     * are the positions that the click listeners carry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.buttonLayout, 1);
        sViewsWithIds.put(R.id.cancelLayout, 2);
        sViewsWithIds.put(R.id.closeLayout, 3);
        sViewsWithIds.put(R.id.confirmLayout, 4);
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.deleteLayout, 6);
        sViewsWithIds.put(R.id.exportLayout, 7);
        sViewsWithIds.put(R.id.leftButtonLayout, 8);
        sViewsWithIds.put(R.id.menuLayout, 9);
        sViewsWithIds.put(R.id.messageLayout, 10);
        sViewsWithIds.put(R.id.rightButtonLayout, 11);
        sViewsWithIds.put(R.id.arrowImage, 12);
        sViewsWithIds.put(R.id.closeIcon, 13);
        sViewsWithIds.put(R.id.decorImage, 14);
        sViewsWithIds.put(R.id.iconImage, 15);
        sViewsWithIds.put(R.id.logoImage, 16);
        sViewsWithIds.put(R.id.messageText, 17);
    }

    /**
     * -1 marks every bit dirty until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public DialogFileOperateSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the 17 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private DialogFileOperateSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the base constructor's parameter order; a view of another type in
        // any slot throws ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (RelativeLayout) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (RelativeLayout) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (RelativeLayout) bindings[11], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[15], (ImageView) bindings[16], (TextView) bindings[17]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // slots 2 to 11: cancel, close, then the rows; the slot is the position onPositionClick gets
        for (int slot = 2; slot <= 11; slot++) {
            ((View) bindings[slot]).setOnClickListener(new PositionClickListener(this, slot));
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Only BR.dialog is accepted; a value that is not a FileMenuDialog throws
        // ClassCastException.
        if (BR.dialog == variableId) {
            setDialog((FileMenuDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, View view) {
        FileMenuDialog dialog = this.mDialog;
        // With no dialog set, every click, including cancel and close, does nothing.
        if (dialog == null) {
            return;
        }
        // Positions 4 to 11 each call one action; for example, position 6 (deleteLayout) calls
        // deleteAudio, while 2, 3 and any other value fall to default and dismiss.
        switch (position) {
            case 4: dialog.cloudSave(); break;
            case 5: dialog.cutAudio(); break;
            case 6: dialog.deleteAudio(); break;
            case 7: dialog.convertAudio(); break;
            case 8: dialog.rename(); break;
            case 9: dialog.moveAudio(); break;
            case 10: dialog.audioToText(); break;
            case 11: dialog.splitAudio(); break;
            default: dialog.dismiss();
        }
    }

    /**
     * Only stores the dialog; no flag is set and no rebind is requested, since no expression reads
     * it, and the next click uses the new value.
     */
    @Override
    public void setDialog(@Nullable FileMenuDialog dialog) {
        this.mDialog = dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression is bound, so the pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
