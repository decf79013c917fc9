/*
 * Keeps a sound-effect row in step with its SoundEffectViewModel2. The title sets the caption
 * text, the color sets the caption's text color, selected sets whether the icon and divider are
 * visible, and the icon sets the cover image. The row's click listener is built with this binding
 * as its callback, and onPositionClick calls apply on the view model. Each observable source has a
 * numbered observer slot. When a source changes, a bit is set in mDirtyFlags and requestRebind
 * schedules a pass. executeBindings then re-reads and re-registers only the sources whose own bit,
 * the view-model bit or the full-rebind bit is set. The flags are read and written only under the
 * binding's own lock.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bits 0-4: title, color, selected, icon, viewModel; bit 5: full rebind
    private long mDirtyFlags = -1L;
    /**
     * The layout's root, taken from slot 0 of the mapped views. It is the view that receives the
     * click listener.
     */
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final ImageView icon;
    /**
     * This listener is created once in the constructor. It is attached to the container only
     * during a full-rebind pass.
     */
    @Nullable
    private final View.OnClickListener clickCallback;

    public FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 5 views, the root container plus four children, into an array
        // indexed 0 to 4. There are no includes and no id-mapped views, so each view is located by
        // its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 5 reserves observer slots 0 to 4: title, color, selected, icon and the view
        // model itself.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Clears the tag that data binding used to locate each view, which leaves the view's tag
        // free once mapping is done.
        this.cover.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.icon = (android.widget.ImageView) bindings[4];
        this.icon.setTag(null);
        this.caption.setTag(null);
        this.divider.setTag(null);
        // Stores this binding on the root so that the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flag rather than OR-ing it, so the starting value of -1 becomes
                // just 0x20. Bit 0x20 is in every mask executeBindings tests (0x31, 0x32, 0x34,
                // 0x38 and 0x20). The next pass therefore refreshes every view and attaches the
                // click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, for example after setViewModel has run but before
            // the scheduled pass has executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id for the viewModel variable, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false.
        if (9 == variableId) {
            setViewModel((com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2 ViewModel) {
        // Moves observer slot 4 to the new view model, so that its whole-object changes reach
        // onChangeViewModel. Passing null stops observing.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every read mask, so the next pass re-reads and re-registers all
            // four fields of the new view model.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding, which is itself observable, that property 9 changed.
        notifyPropertyChanged(9);
        // This only schedules executeBindings; the views update on a later pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true marks the binding
        // as needing a rebind, and any slot outside 0 to 4 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> TitleObservableField, int fieldId) {
        // Only fieldId 0, the whole-object change that an ObservableField sends when it is set,
        // marks the title dirty. Other ids return false, so no pass is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextColor(androidx.databinding.ObservableField<java.lang.Integer> ColorObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, the selected field, and sets bit 0x4.
     */
    private boolean onChangeVisible(androidx.databinding.ObservableField<java.lang.Boolean> SelectedObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> IconObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the view model as a whole sets 0x10. That bit falls in all four read masks, so
     * every field is fetched again.
     */
    private boolean onChangeViewModel(com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them inside the lock. A change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so that every value in this pass comes from the same view model.
        com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2 viewModel = mViewModel;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelIconGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxColorViewModelColorGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIcon = null;
        int iconVISIBLEIconINVISIBLEIconGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelColor = null;
        int dividerVISIBLEDividerINVISIBLEDividerINVISIBLE = 0;

        // 0x3f covers bits 0 to 5, so the reads are skipped entirely when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is title, view model or full rebind. The caption text is re-read only in those
            // cases.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Re-registers slot 0 on whatever title field the view model returns now,
                    // replacing the previous field. When there is no view model, null is passed
                    // and the slot stops observing.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
                    updateRegistration(1, viewModelColor);


                // safeUnbox turns a null Integer into 0. With no view model or no color value, the
                // caption gets color 0, which is fully transparent.
                androidxDatabindingViewDataBindingSafeUnboxColorViewModelColorGet = ViewDataBinding.safeUnbox(viewModelColor != null ? viewModelColor.get(): null) ;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.getSelected();
                    }
                    // Slot 2 follows the current selected field, so a later set on it reaches
                    // onChangeVisible.
                    updateRegistration(2, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet = ViewDataBinding.safeUnbox(viewModelSelected.get());
                    }

                    if((dirtyFlags & 0x34L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selected.get()) ? View.VISIBLE : View.INVISIBLE
                    dividerVISIBLEDividerINVISIBLEDividerINVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet) ? (View.VISIBLE) : (View.INVISIBLE);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selected.get()) ? View.VISIBLE : View.GONE
                    iconVISIBLEIconINVISIBLEIconGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet) ? (View.VISIBLE) : (View.GONE);
            }
            // 0x38 is icon, view model or full rebind. A null view model or a null icon leaves the
            // drawable null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
                    updateRegistration(3, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIconGet = viewModelIcon.get();
                    }
            }
        }
        // Sets the icon drawable on the cover view; a null drawable clears the image.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.cover, androidxDatabindingViewDataBindingSafeUnboxViewModelIconGet);
        }
        // The click listener is attached only when the full-rebind bit is set, that is, after
        // invalidateAll, and not on ordinary field changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.container.setOnClickListener(clickCallback);
        }
        // Both visibilities are computed and applied under the same 0x34 mask. Their default of 0
        // is never applied on its own. For example, selected true makes the icon and the divider
        // VISIBLE. Selected false makes the icon GONE, so it takes no space, and the divider
        // INVISIBLE, so it keeps its space.
        if ((dirtyFlags & 0x34L) != 0) {

            this.icon.setVisibility(iconVISIBLEIconINVISIBLEIconGONE);
            this.divider.setVisibility(dividerVISIBLEDividerINVISIBLEDividerINVISIBLE);
        }
        // A null title sets no text on the caption.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.caption.setTextColor(androidxDatabindingViewDataBindingSafeUnboxColorViewModelColorGet);
        }
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2 viewModel = mViewModel;



        // A click does nothing when no view model is set; otherwise it calls apply on the view
        // model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.apply();
        }
    }
}
