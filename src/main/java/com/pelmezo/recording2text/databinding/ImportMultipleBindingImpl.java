/*
 * Connects an import-multiple view model to its layout using data binding dirty flags. Setting the
 * view model, or a change in either observed field, sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings takes and clears those bits under the lock, reads only the view model
 * values the bits call for, and pushes them to the button, list and text view. Clicks on the
 * button and on a second text view go through PositionClickListener to onPositionClick, which
 * calls importAll or sendCloseEvent on the current view model.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;

public class ImportMultipleBindingImpl extends ImportMultipleBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that take part in no expression get fixed slots 5 to 7 in the bindings array.
        // Slots 0 to 4 hold the root and the four views the bindings write to, giving the 8 slots
        // asked of mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.g_start, 6);
        sViewsWithIds.put(R.id.g_end, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Created in the constructor with source id 2 and attached to the button. mCallback1 uses
     * source id 1 and goes on mboundView2; both are attached on the first executeBindings pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ImportMultipleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ImportMultipleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observables registered under ids 0 and 1.
        // Slot 7 (g_end) goes to guideEnd and slot 6 (g_start) to guideStart.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 alone. That still runs
        // every block of executeBindings, because 0x8 is part of each mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ImportMultipleViewModel viewModel) {
        this.viewModel = viewModel;
        // Flag 2 (0x4) is in masks 0xc, 0xd and 0xe. A new model therefore refreshes the adapter,
        // the text and the enabled state, but does not reattach the click listeners.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) variable, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // Observable fields report a value change with field id 0. Only that id marks flag 0 (0x1)
        // dirty and returns true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Same rule as above, but it sets flag 1 (0x2), so only the button's enabled state is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel viewModel = this.viewModel;
        java.lang.String viewModelNameGet = null;
        boolean ViewModelLoadingGet = false;
        com.pelmezo.recording2text.audio.adapter.ImportMultipleAdapter viewModelItemList = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                // With a null view model, every value keeps its default: the list gets a null
                // adapter, the text is set to null and the button is disabled.
                if (viewModel != null) {
                    // read viewModel.getItemList()
                    viewModelItemList = viewModel.getItemList();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCountText()
                    viewModelName = viewModel.getCountText();
                }
                // Runs even when viewModelName is null. It moves the observer for local field 0
                // onto the current observable, so later changes to it reach onFieldChange.
                updateRegistration(0, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.getCountText().get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHasImportedItems()
                    viewModelLoading = viewModel.getHasImportedItems();
                }
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.getHasImportedItems().get()
                    ViewModelLoadingGet = viewModelLoading.get();
                }
            }
        }
        // Example: a change in getHasImportedItems sets 0x2. 0x2 & 0xe is nonzero, while 0x2 &
        // 0xc, 0x2 & 0xd and 0x2 & 0x8 are all zero, so only setEnabled runs.
        if ((dirtyFlags & 0xeL) != 0) {

            this.button.setEnabled(ViewModelLoadingGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.button.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setAdapter(viewModelItemList);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelNameGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , View view) {
        com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source id 2 comes from the button's listener and 1 from mboundView2's. A click that
        // arrives while no view model is set does nothing.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.importAll();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.sendCloseEvent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getCountText()
        flag 1 (0x2L): viewModel.getHasImportedItems()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
