/*
 * Binds a file-menu dialog layout to a FileMenuDialog. Six item views get position-numbered click
 * listeners that forward to dialog actions, and two icons are shown or hidden by the dialog's
 * dismissed LiveData. Changes arrive through setDialog, invalidateAll or the observed LiveData,
 * and each one ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and does only the work they call for. Listeners are attached only on the
 * full-invalidate bit, while icon visibility is recomputed on any of the three bits.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.dialog.FileMenuDialog;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

/**
 * Acts as its own click callback, so each PositionClickListener can route its numbered click back
 * into onPositionClick.
 */
public class MainDialogBinding2 extends MainDialogBinding implements PositionClickListener.OnPositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here because the root LinearLayout at slot 0 is not passed to the parent constructor.
     */
    private final LinearLayout mboundView0;
    /**
     * Each listener carries the position it reports to onPositionClick, and the digit in its name
     * matches that position; for example, mCallback6 reports 6, which dismisses the dialog.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback5;
    /**
     * Pending-work bits: 1 means the dismissed LiveData changed, 2 means the dialog was replaced,
     * and 4 means a full invalidate (listeners plus everything else); 0 means nothing is left to
     * bind.
     */
    private long mDirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the dialog's dismissed LiveData registered in
        // executeBindings; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    public MainDialogBinding2(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated tree into a 16-entry array (slots 0 to 15), using the id table built
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MainDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] viewIds) {
        // Passes one observable slot and the mapped views to the parent by array index; the index
        // order must match the layout's binding positions and the id table.
        super(bindingComponent, root, 1, (RelativeLayout) viewIds[8], (LinearLayout) viewIds[4], (LinearLayout) viewIds[7], (LinearLayout) viewIds[5], (LinearLayout) viewIds[15], (LinearLayout) viewIds[6], (RelativeLayout) viewIds[11], (LinearLayout) viewIds[14], (RelativeLayout) viewIds[1], (ImageView) viewIds[12], (ImageView) viewIds[3], (ImageView) viewIds[9], (ImageView) viewIds[2], (ImageView) viewIds[13], (TextView) viewIds[10]);
        // Marked all-dirty at once; invalidateAll below replaces this with the full-invalidate
        // bit.
        this.mDirtyFlags = -1;
        // Clears the view tags used during mapping, since the views are now held directly in
        // fields.
        this.headerLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.fifthItemLayout.setTag(null);
        this.thirdItemLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.firstItemLayout.setTag(null);
        this.fourthIcon.setTag(null);
        this.secondIcon.setTag(null);
        LinearLayout linearLayout = (LinearLayout) viewIds[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        // Marks the root view so the library can find this binding from it.
        setRootTag(root);
        // Listeners are created once here and reused; executeBindings attaches them.
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback5 = new PositionClickListener(this, 5);
        // Queues the first full pass, which attaches the listeners and computes icon visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 4 marks the one-time listener setup
        synchronized (this) {
            // Assigns rather than ORs; bit 4 lies inside the mask 7 that every data branch in
            // executeBindings tests, so it covers the work of bits 1 and 2 too.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private boolean onChangeViewModelState(MutableLiveData<Boolean> liveData, int i) {
        // Only fieldId 0, a change of the whole LiveData value, counts; returning true tells the
        // library to schedule a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int visibility;
        int iconVisibility;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileMenuDialog fileMenuDialog = this.mDialog;
        if ((dirtyFlags & 7) != 0) {
            // Registration is refreshed on every data pass, so slot 0 follows the current dialog's
            // LiveData; with no dialog, null is registered.
            LiveData<Boolean> dismissed = fileMenuDialog != null ? fileMenuDialog.getDismissed() : null;
            updateLiveDataRegistration(0, dismissed);
            // A missing dialog or an unset value unboxes to false, which leaves the icons visible.
            boolean dismissedValue = safeUnbox(dismissed != null ? dismissed.getValue() : null);
            if ((dirtyFlags & 7) != 0) {
                // 8 is View.GONE and 0 is View.VISIBLE: a dismissed value of true hides both
                // icons, and false shows them.
                if (dismissedValue) {
                    dirtyFlags |= 16;
                    visibility = 8;
                } else {
                    dirtyFlags |= 8;
                    visibility = 0;
                }
                iconVisibility = visibility;
            } else {
                iconVisibility = 0;
            }
        } else {
            iconVisibility = 0;
        }
        // Listeners are attached only on a full invalidate; setDialog does not reattach them
        // because they read mDialog at click time.
        if ((dirtyFlags & 4) != 0) {
            this.headerLayout.setOnClickListener(this.mCallback6);
            this.secondItemLayout.setOnClickListener(this.mCallback2);
            this.fifthItemLayout.setOnClickListener(this.mCallback5);
            this.thirdItemLayout.setOnClickListener(this.mCallback3);
            this.bottomLayout.setOnClickListener(this.mCallback4);
            this.firstItemLayout.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 7) != 0) {
            this.fourthIcon.setVisibility(iconVisibility);
            this.secondIcon.setVisibility(iconVisibility);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Positions follow the listeners attached in executeBindings: 1 (first item) converts
        // audio to text, 2 (second) deletes, 3 (third) moves, 4 (bottom) renames, 5 (fifth) cuts,
        // and 6 (header) dismisses. With no dialog set, a click does nothing.
        switch (position) {
            case 1:
                FileMenuDialog fileMenuDialog = this.mDialog;
                if (fileMenuDialog != null) {
                    fileMenuDialog.audioToText();
                    return;
                }
                return;
            case 2:
                FileMenuDialog fileMenuDialog2 = this.mDialog;
                if (fileMenuDialog2 != null) {
                    fileMenuDialog2.deleteAudio();
                    return;
                }
                return;
            case 3:
                FileMenuDialog fileMenuDialog3 = this.mDialog;
                if (fileMenuDialog3 != null) {
                    fileMenuDialog3.moveAudio();
                    return;
                }
                return;
            case 4:
                FileMenuDialog fileMenuDialog4 = this.mDialog;
                if (fileMenuDialog4 != null) {
                    fileMenuDialog4.rename();
                    return;
                }
                return;
            case 5:
                FileMenuDialog fileMenuDialog5 = this.mDialog;
                if (fileMenuDialog5 != null) {
                    fileMenuDialog5.cutAudio();
                    return;
                }
                return;
            case 6:
                FileMenuDialog fileMenuDialog6 = this.mDialog;
                if (fileMenuDialog6 != null) {
                    fileMenuDialog6.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void setDialog(FileMenuDialog dialog) {
        // The dialog is stored before the bit is set, so the queued pass reads the new dialog; bit
        // 2 makes that pass re-register the dismissed LiveData.
        this.mDialog = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    static {
        // The layout has no included layouts, so mapBindings gets null here.
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        // Views with resource ids but no binding expressions take slots 9 to 15; mapBindings fills
        // slots 0 to 8 from the layout itself.
        viewsWithIds.put(R.id.division_left, 9);
        viewsWithIds.put(R.id.split_layout, 10);
        viewsWithIds.put(R.id.left_layout, 11);
        viewsWithIds.put(R.id.division_right, 12);
        viewsWithIds.put(R.id.delete_layout, 13);
        viewsWithIds.put(R.id.right_layout, 14);
        viewsWithIds.put(R.id.center_layout, 15);
        sViewsWithIds = viewsWithIds;
    }
}
