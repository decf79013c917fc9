/*
 * Keeps one item_multiple_select row in step with an ImportItemViewModel. Each observable field of
 * the item is registered under a local field id, and a change to it sets the matching bit in
 * mDirtyFlags. executeBindings then re-reads only the dirty fields and writes only the views that
 * depend on them. Check box toggles flow back into the item through an inverse listener, while row
 * and icon clicks pass through PositionClickListener ids into onPositionClick and on to the view
 * model.
 */
package com.pelmezo.recording2text.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportItemViewModel;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

/**
 * Implementing the callback lets both click listeners share one dispatcher, keyed by the id each
 * listener was built with.
 */
public class ImportMultipleItemBindingImpl extends ImportMultipleItemBinding implements PositionClickListener.OnPositionClickCallback {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 11 and 12 go to the guideline and line views, which bind no expressions but must
        // still be found by mapBindings; the bound views fill the other slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.line, 12);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    private final View.OnClickListener firstClickListener;
    @androidx.annotation.Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * Installed on the check box during a full rebind. It reads isChecked rather than an argument,
     * so it runs after the toggle has landed. Setting expanded fires onChangeItemChecked, which
     * schedules setChecked with the same value; CompoundButtonBindingAdapter.setChecked skips a
     * value the box already has, so the loop ends there.
     */
    private InverseBindingListener checkBoxCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkBoxExpanded = checkBox.isChecked();
            // Inverse binding: write the check box state back to the item
            ImportItemViewModel item = ImportMultipleItemBindingImpl.this.mItem;
            // With no item or no expanded field, the toggle lives only in the check box and
            // nothing is scheduled.
            if (item != null) {
                ObservableBoolean itemExpanded = item.getExpanded();
                if (itemExpanded != null) {
                    itemExpanded.set(checkBoxExpanded);
                }
            }
        }
    };

    // Guard flags
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks the root and fills 13 slots, with slot 0 holding the root
     * ConstraintLayout.
     */
    public ImportMultipleItemBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ImportMultipleItemBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 14 is the number of observable registrations this binding tracks, local field ids 0 to
        // 13.
        super(bindingComponent, root, 14
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (android.widget.CheckBox) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.SeekBar) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        // Clearing the tags removes the markers mapBindings used to locate the bound views.
        this.iconView.setTag(null);
        this.checkBox.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.sizeView.setTag(null);
        this.countView.setTag(null);
        this.durationView.setTag(null);
        // Links the root view to this binding so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // listeners
        this.firstClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
        this.secondClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 2);
        // Makes the first executeBindings pass write every view and install every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the full-rebind bit already covers every partial bit,
                // since all masks contain it.
                mDirtyFlags = 0x8000L;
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
    public void setItem(@androidx.annotation.Nullable ImportItemViewModel Item) {
        // Registers the item under local field 6 so its own notifications reach onChangeItem. The
        // previous item's listener is dropped, and a null item simply leaves nothing registered.
        updateRegistration(6, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x40 is part of every item-derived mask, so a new item causes all thirteen
            // fields to be re-read and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable ImportMultipleViewModel ViewModel) {
        // The view model is not registered. Its bit 0x4000 appears only in the seek bar listener
        // mask, while click dispatch reads mViewModel at click time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings, and each case
        // marks one dirty bit. Returning true tells the base class to request a rebind; unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeItemProgress((ObservableInt) object, fieldId);
            case 2 :
                return onChangeItemIcon((ObservableField<Drawable>) object, fieldId);
            case 3 :
                return onChangeItemChecked((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemColor((ObservableInt) object, fieldId);
            case 5 :
                return onChangeItemSubtitle((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeItem((ImportItemViewModel) object, fieldId);
            case 7 :
                return onChangeItemVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeItemSize((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeItemTextColor((ObservableInt) object, fieldId);
            case 10 :
                return onChangeItemTime((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeItemCount((ObservableInt) object, fieldId);
            case 12 :
                return onChangeItemPath((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeItemIndex((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemName(ObservableField<String> ItemName, int fieldId) {
        // Only fieldId 0, the id ObservableField and its siblings send on any change, marks the
        // row dirty. Other property ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemProgress(ObservableInt ItemProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIcon(ObservableField<Drawable> ItemIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemChecked(ObservableBoolean ItemChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemColor(ObservableInt ItemColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitle(ObservableField<String> ItemSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(ImportItemViewModel Item, int fieldId) {
        // A whole-item notification re-flags 0x40, which makes the next pass re-read every field,
        // just as setItem does.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemVisible(ObservableBoolean ItemVisible, int fieldId) {
        // This field drives container visibility through mask 0x80c0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSize(ObservableField<String> ItemSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTextColor(ObservableInt ItemTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTime(ObservableField<String> ItemTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPath(ObservableField<String> ItemPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIndex(ObservableInt ItemIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Both PositionClickListener instances call this with their id, and the view argument is
     * ignored. Each case reads mItem and mViewModel at click time: a click before setViewModel
     * does nothing, and a null item is passed on unchanged.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        // Listener - ViewModel and Item
        switch (position) {
        // Id 2, the icon: asks the view model to play this item.
        case 2: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // Item
            ImportItemViewModel item = this.mItem;
            // viewModel
            ImportMultipleViewModel viewModel = this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onItemPlayClick(item);
            }
            break;
        }
        // Id 1, the whole row: reports the item click to the view model.
        case 1: {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // Item
            ImportItemViewModel item = this.mItem;
            // viewModel
            ImportMultipleViewModel viewModel = this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onItemClick(item);
            }
            break;
        }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that lands while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both fields once keeps this pass on a single item and view model pair, even if a
        // setter runs meanwhile.
        ImportItemViewModel item = this.mItem;
        ImportMultipleViewModel viewModel = this.mViewModel;
        // The defaults null, 0 and false reach a view only when the item or that field is null,
        // because each write block below uses the same mask as its read block.
        ObservableField<String> itemName = null;
        ObservableInt itemProgress = null;
        ObservableField<Drawable> itemIcon = null;
        ObservableBoolean itemChecked = null;
        ObservableInt itemColor = null;
        ObservableField<String> itemSubtitle = null;
        ObservableBoolean itemVisible = null;
        ObservableField<String> itemSize = null;
        ObservableInt itemTextColor = null;
        ObservableField<String> itemTime = null;
        ObservableInt itemCount = null;
        ObservableField<String> itemPath = null;
        ObservableInt itemIndex = null;
        String itemNameValue = null;
        int itemProgressValue = 0;
        Drawable itemIconGetValue = null;
        boolean itemCheckedValue = false;
        int itemColorValue = 0;
        String itemSubtitleValue = null;
        boolean itemVisibleValue = false;
        // BooleanToVisibility(item.getSelected())
        int itemVisibleBooleanToVisibilityItemVi = 0;
        String itemSizeValue = null;
        int itemTextColorValue = 0;
        String itemTimeValue = null;
        int itemCountValue = 0;
        String itemPathValue = null;
        int itemIndexValue = 0;
        SeekBar.OnSeekBarChangeListener seekBarListener = null;

        // Covers bits 0 to 15. For example, if the stroke color field notifies, bit 0x10 is set;
        // only the 0x8050 block re-reads it, and only titleView and sizeView get a new text color.
        if ((dirtyFlags & 0xffffL) != 0) {

            // Each mask is the field's own bit plus 0x40 (new item) plus 0x8000 (full rebind). So
            // 0x8041 reruns for a total-time change, a new item or invalidateAll.
            if ((dirtyFlags & 0x8041L) != 0) {
                    if (item != null) {
                        itemName = item.getTotalTime();
                    }
                    // Runs even when itemName is null, so a field from a replaced item stops
                    // reporting into id 0.
                    updateRegistration(0, itemName);
                    if (itemName != null) {
                        itemNameValue = itemName.get();
                    }
            }
            if ((dirtyFlags & 0x8042L) != 0) {
                    if (item != null) {
                        itemProgress = item.getStrokeProgress();
                    }
                    updateRegistration(1, itemProgress);
                    if (itemProgress != null) {
                        itemProgressValue = itemProgress.get();
                    }
            }
            if ((dirtyFlags & 0x8044L) != 0) {
                    if (item != null) {
                        itemIcon = item.getIcon();
                    }
                    updateRegistration(2, itemIcon);
                    if (itemIcon != null) {
                        itemIconGetValue = itemIcon.get();
                    }
            }
            if ((dirtyFlags & 0x8048L) != 0) {
                    if (item != null) {
                        itemChecked = item.getExpanded();
                    }
                    updateRegistration(3, itemChecked);
                    if (itemChecked != null) {
                        itemCheckedValue = itemChecked.get();
                    }
            }
            if ((dirtyFlags & 0x8050L) != 0) {
                    if (item != null) {
                        itemColor = item.getStrokeColor();
                    }
                    updateRegistration(4, itemColor);
                    if (itemColor != null) {
                        itemColorValue = itemColor.get();
                    }
            }
            if ((dirtyFlags & 0x8060L) != 0) {
                    if (item != null) {
                        itemSubtitle = item.getCurrentTime();
                    }
                    updateRegistration(5, itemSubtitle);
                    if (itemSubtitle != null) {
                        itemSubtitleValue = itemSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x80c0L) != 0) {
                    if (item != null) {
                        itemVisible = item.getSelected();
                    }
                    updateRegistration(7, itemVisible);
                    if (itemVisible != null) {
                        itemVisibleValue = itemVisible.get();
                    }
                // The 0x10000 and 0x20000 bits record which branch was taken, and they are set
                // only in the local copy.
                if((dirtyFlags & 0x80c0L) != 0) {
                    if(itemVisibleValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // true gives 0 (View.VISIBLE); false or a missing field gives GONE, which
                    // hides the container.
                    itemVisibleBooleanToVisibilityItemVi = (itemVisibleValue) ? (0) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x8140L) != 0) {
                    if (item != null) {
                        itemSize = item.getFileSize();
                    }
                    updateRegistration(8, itemSize);
                    if (itemSize != null) {
                        itemSizeValue = itemSize.get();
                    }
            }
            if ((dirtyFlags & 0x8240L) != 0) {
                    if (item != null) {
                        itemTextColor = item.getTextColor();
                    }
                    updateRegistration(9, itemTextColor);
                    if (itemTextColor != null) {
                        itemTextColorValue = itemTextColor.get();
                    }
            }
            if ((dirtyFlags & 0x8440L) != 0) {
                    if (item != null) {
                        itemTime = item.getModifiedTime();
                    }
                    updateRegistration(10, itemTime);
                    if (itemTime != null) {
                        itemTimeValue = itemTime.get();
                    }
            }
            if ((dirtyFlags & 0x8840L) != 0) {
                    if (item != null) {
                        itemCount = item.getBackgroundColor();
                    }
                    updateRegistration(11, itemCount);
                    if (itemCount != null) {
                        itemCountValue = itemCount.get();
                    }
            }
            if ((dirtyFlags & 0x9040L) != 0) {
                    if (item != null) {
                        itemPath = item.getFileName();
                    }
                    updateRegistration(12, itemPath);
                    if (itemPath != null) {
                        itemPathValue = itemPath.get();
                    }
            }
            if ((dirtyFlags & 0xa040L) != 0) {
                    if (item != null) {
                        itemIndex = item.getTintColor();
                    }
                    updateRegistration(13, itemIndex);
                    if (itemIndex != null) {
                        itemIndexValue = itemIndex.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc040L) != 0) {
            if (viewModel != null) {
                seekBarListener = viewModel.createSeekBarListener(item);
            }
        }
        // These listeners don't depend on data, so they are set only on a full rebind. The check
        // box gets the inverse listener with no extra change callback.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.iconView.setOnClickListener(this.secondClickListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (null), checkBoxCheckedListener);
            this.rootLayout.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0x8044L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, itemIconGetValue);
        }
        if ((dirtyFlags & 0x8048L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemCheckedValue);
        }
        if ((dirtyFlags & 0x80c0L) != 0) {
            // container is the ConstraintLayout from slot 7, not the root layout.
            this.container.setVisibility(itemVisibleBooleanToVisibilityItemVi);
        }
        if ((dirtyFlags & 0x8840L) != 0) {
            // Converters wraps the color int in a ColorDrawable, so 0 gives a transparent
            // background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(itemCountValue));
        }
        if ((dirtyFlags & 0x8042L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, itemProgressValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            WidgetBindingAdapter.bindSeekBarListener(this.seekBar, seekBarListener);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            // Both the title and subtitle views show the same total-time string.
            TextViewBindingAdapter.setText(this.titleView, itemNameValue);
            TextViewBindingAdapter.setText(this.subtitleView, itemNameValue);
        }
        if ((dirtyFlags & 0x8050L) != 0) {
            // The stroke color sets the text color of both titleView and sizeView.
            this.titleView.setTextColor(itemColorValue);
            this.sizeView.setTextColor(itemColorValue);
        }
        if ((dirtyFlags & 0x8060L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, itemSubtitleValue);
        }
        if ((dirtyFlags & 0x8140L) != 0) {
            TextViewBindingAdapter.setText(this.sizeView, itemSizeValue);
        }
        if ((dirtyFlags & 0x8440L) != 0) {
            TextViewBindingAdapter.setText(this.countView, itemTimeValue);
        }
        if ((dirtyFlags & 0xa040L) != 0) {
            this.countView.setTextColor(itemIndexValue);
        }
        if ((dirtyFlags & 0x9040L) != 0) {
            // durationView shows the file name, colored by getTextColor.
            TextViewBindingAdapter.setText(this.durationView, itemPathValue);
        }
        if ((dirtyFlags & 0x8240L) != 0) {
            this.durationView.setTextColor(itemTextColorValue);
        }
    }

    /* flag mapping
        flag 0 (0x1L): item.getTotalTime()
        flag 1 (0x2L): item.getStrokeProgress()
        flag 2 (0x4L): item.getIcon()
        flag 3 (0x8L): item.getExpanded()
        flag 4 (0x10L): item.getStrokeColor()
        flag 5 (0x20L): item.getCurrentTime()
        flag 6 (0x40L): item
        flag 7 (0x80L): item.getSelected()
        flag 8 (0x100L): item.getFileSize()
        flag 9 (0x200L): item.getTextColor()
        flag 10 (0x400L): item.getModifiedTime()
        flag 11 (0x800L): item.getBackgroundColor()
        flag 12 (0x1000L): item.getFileName()
        flag 13 (0x2000L): item.getTintColor()
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): full rebind
        flag 16 (0x10000L): item.getSelected() is false
        flag 17 (0x20000L): item.getSelected() is true
    flag mapping end*/
}
