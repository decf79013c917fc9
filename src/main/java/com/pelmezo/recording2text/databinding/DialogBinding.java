/*
 * Keeps the full-screen dialog's two text views and its progress label in step with three LiveData
 * sources, which it reads from the FullScreenContentDialog given to setVm. A LiveData change
 * reaches onFieldChange, which sets one dirty bit and returns true so that a rebind follows.
 * executeBindings then takes and clears all bits under the lock. It re-reads and re-registers only
 * the sources whose group is dirty, and writes only the matching views. Replacing the dialog marks
 * every group, so all three sources are read again from the new object.
 */
package com.pelmezo.recording2text.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.record.activity.FullScreenContentDialog;

/**
 * Binds the dialog's recognizeText, translateText and cursor LiveData to etRecognize, etTranslate
 * and progressText. Each source has its own dirty bit and local field id (0, 1 and 2), and these
 * must stay in step with onFieldChange.
 */
public class DialogBinding extends DialogBaseBinding {

    /**
     * Null because the layout binds no included layouts through this mechanism.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // 0x1: recognizeText, 0x2: translateText, 0x4: cursor, 0x8: dialog, 0x10: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These ids fill slots 4, 5 and 6 of the bindings array, which the constructor casts to
        // the two ScrollViews and the close ImageView, so each number must match its cast or the
        // cast throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewRecognize, 4);
        sViewsWithIds.put(R.id.scrollViewTranslate, 5);
        sViewsWithIds.put(R.id.closeIcon, 6);
    }

    public DialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a seven-slot array. Slot 0 is the root
        // ConstraintLayout, slots 4 to 6 come from sViewsWithIds, and the rest are the bound text
        // views the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, and it matches the registrations 0, 1 and
        // 2 made in executeBindings.
        super(bindingComponent, root, 3
                , (ImageView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ScrollView) bindings[4]
                , (ScrollView) bindings[5]
                , (TextView) bindings[3]
        );
        // Clears the tags that mapBindings used to find these views, so getTag on them no longer
        // returns binding markers.
        this.etRecognize.setTag(null);
        this.etTranslate.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressText.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding from the root view.
        setRootTag(root);
        // Replaces the initial -1 with the single invalidate-all bit and schedules the first full
        // bind.
        invalidateAll();
    }

    /**
     * Handles local slot 0 (recognizeText). A fieldId of 0 means the LiveData value changed, so
     * the method marks 0x1 and returns true to request a rebind; any other fieldId changes nothing
     * and returns false.
     */
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<SpannableStringBuilder> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 2 (cursor). It marks 0x4, so the next bind touches only progressText.
     */
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Integer> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 1 (translateText). It marks 0x2, so the next bind touches only
     * etTranslate.
     */
    private boolean onChangeContentText(androidx.lifecycle.MutableLiveData<SpannableStringBuilder> LiveData
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a change that arrives while the
        // views are being written sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        FullScreenContentDialog dialog1 = mVm;
        SpannableStringBuilder titleTextGetValue = null;
        SpannableStringBuilder contentTextGetValue = null;
        int progressText1;

        // 0x1f covers every bit; if none is set, nothing is read and no view is written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is invalidate-all 0x10, dialog 0x8 and recognizeText 0x1. For example, if only
            // the cursor changed, the flags are 0x4, 0x4 & 0x19 is 0, and the recognize text is
            // neither read nor set.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<SpannableStringBuilder> titleText1 = null;
                if (dialog1 != null) {
                    // read dialog.recognizeText
                    titleText1 = dialog1.getRecognizeText();
                }
                // Registering before the read keeps slot 0 pointed at the current dialog's
                // LiveData; passing null when there is no dialog clears the slot, so the old
                // source stops triggering rebinds.
                updateLiveDataRegistration(0, titleText1);
                if (titleText1 != null) {
                    // read dialog.recognizeText.getValue()
                    titleTextGetValue = titleText1.getValue();
                }
            }
            // 0x1a is 0x10, 0x8 and translateText 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<SpannableStringBuilder> contentText1 = null;
                if (dialog1 != null) {
                    // read dialog.translateText
                    contentText1 = dialog1.getTranslateText();
                }
                // Slot 1 must match case 1 in onFieldChange.
                updateLiveDataRegistration(1, contentText1);
                if (contentText1 != null) {
                    // read dialog.translateText.getValue()
                    contentTextGetValue = contentText1.getValue();
                }
            }
            // 0x1c is 0x10, 0x8 and cursor 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> progress1 = null;
                if (dialog1 != null) {
                    // read dialog.cursor
                    progress1 = dialog1.getCursor();
                }
                updateLiveDataRegistration(2, progress1);
                // read safeUnbox(dialog.cursor.getValue())
                progressText1 = ViewDataBinding.safeUnbox(progress1 != null ? progress1.getValue() : null);
            } else {
                // Placeholder only; the 0x1c guard below keeps it from being written.
                progressText1 = 0;
            }
        } else {
            progressText1 = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Guarded by the same mask as the read, so the view is set only when titleTextGetValue
            // was actually read in this pass and is never overwritten with an unread null.
            TextViewBindingAdapter.setText(this.etRecognize, titleTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.etTranslate, contentTextGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Passes the unboxed cursor number to the app's WidgetBindingAdapter.bindTextNumA.
            WidgetBindingAdapter.bindTextNumA(this.progressText, progressText1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including invalidate-all, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone already opens every group in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot number passed to updateLiveDataRegistration; an id outside
        // 0 to 2 is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeContentText((androidx.lifecycle.MutableLiveData<SpannableStringBuilder>) object, fieldId);
            case 2 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setVm(@Nullable FullScreenContentDialog Dialog) {
        // The field is stored before the bit is set, so the next executeBindings reads the new
        // dialog; 0x8 is in all three group masks, so every source is re-read and re-registered.
        this.mVm = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Raises a property change for this variable's id so that observers of the binding itself
        // are told about it.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
