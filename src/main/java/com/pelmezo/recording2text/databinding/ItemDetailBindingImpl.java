/*
 * Binds a MainMenuViewModel to a row with an icon, a title, a subtitle and a right arrow, and
 * forwards clicks on the row to the model. setItem and changes in the model's observable fields
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * re-reads only the affected fields and pushes them into the views. Each observable is registered
 * under a local field id from 0 to 4, and onFieldChange routes callbacks by that id to a handler
 * that sets the matching bit. Clicks reach onPositionClick through a PositionClickListener built
 * once in the constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

public class ItemDetailBindingImpl extends BaseTranslateBinding implements com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the arrow is found purely by ID, into slot 4; slots 0 to 3 hold the root and the
        // three bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right_arrow, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ItemDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the views into a 5-slot array, which the private constructor casts
        // into the base class fields by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 5 is the number of local observable slots, matching the ids 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags that located each bound view, leaving setRootTag to mark the root
        // as belonging to this binding.
        this.leftIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
        // Invalidate all for the first binding update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because the constructor calls this, the first pass runs with exactly 0x20 rather
                // than the all-ones initial value, and 0x20 alone refreshes everything since every
                // view mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.pelmezo.recording2text.file.viewholder.MainMenuViewModel item) {
        // Points local slot 4 at the new model so that its own change notifications route to
        // onChangeItem.
        updateRegistration(4, item);
        this.mItem = item;
        synchronized(this) {
            // 0x10 is part of every view mask, so a new item re-reads all four fields and
            // re-registers slots 0 to 3 on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // localFieldId is the slot given to updateRegistration; the return value says whether the
        // change made the binding dirty, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTitle1SubTitle((androidx.databinding.ObservableField<java.lang.String>) variable, fieldId);
            case 1 :
                return onChangeItemVisible((androidx.databinding.ObservableField<java.lang.Boolean>) variable, fieldId);
            case 2 :
                return onChangeItemImg((androidx.databinding.ObservableField<Drawable>) variable, fieldId);
            case 3 :
                return onChangeItemTitle((androidx.databinding.ObservableField<java.lang.String>) variable, fieldId);
            case 4 :
                return onChangeItem((com.pelmezo.recording2text.file.viewholder.MainMenuViewModel) variable, fieldId);
        }
        return false;
    }
    // fieldId 0 means the observed object itself changed
    private boolean onChangeItemTitle1SubTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle1SubTitle, int fieldId) {
        // Only whole-value changes count, and each handler sets just its own bit, so a new title
        // value, for example, rebinds only subtitleText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemVisible(androidx.databinding.ObservableField<java.lang.Boolean> ItemVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemImg(androidx.databinding.ObservableField<Drawable> ItemImg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(com.pelmezo.recording2text.file.viewholder.MainMenuViewModel Item, int fieldId) {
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
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a change that arrives mid-pass set
        // fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle1SubTitle = null;
        androidx.databinding.ObservableField<java.lang.String> ItemTitle1SubTitle = null;
        // mItem is read once, so the whole pass works from one model even if setItem runs
        // meanwhile.
        com.pelmezo.recording2text.file.viewholder.MainMenuViewModel viewModel = mItem;
        androidx.databinding.ObservableField<java.lang.Boolean> ItemVisible = null;
        int itemVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<Drawable> ItemImg = null;
        android.graphics.drawable.Drawable itemImgGet = null;
        androidx.databinding.ObservableField<java.lang.String> ItemTitle = null;
        java.lang.String itemTitleGet = null;

        // 0x3f covers bits 0x1 through 0x20, and each inner mask is 0x30 plus one field bit, so a
        // new item or invalidateAll reloads every field while a single field change reloads only
        // that field. Example: flags 0x4 pass only the 0x34 check and update just the icon.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    ItemTitle1SubTitle = viewModel.getTitle();
                }
                // Re-registering slot 0 on each pass keeps it on the current model's title
                // observable; with a null model it gets null and the subtitle text becomes null.
                updateRegistration(0, ItemTitle1SubTitle);

                if (ItemTitle1SubTitle != null) {
                    itemTitle1SubTitle = ItemTitle1SubTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    ItemVisible = viewModel.getExpanded();
                }
                updateRegistration(1, ItemVisible);

                // safeUnbox turns a null Boolean into false, so a missing model or unset value
                // hides titleText with GONE rather than INVISIBLE.
                boolean ItemVisibleViewVisible = ViewDataBinding.safeUnbox(ItemVisible != null ? ItemVisible.get() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(ItemVisibleViewVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                itemVisibleViewVISIBLEViewGONE = ItemVisibleViewVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    ItemImg = viewModel.getIcon();
                }
                updateRegistration(2, ItemImg);

                if (ItemImg != null) {
                    itemImgGet = ItemImg.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // The value from getSupportEmail is what titleText shows, while getTitle feeds
                    // subtitleText.
                    ItemTitle = viewModel.getSupportEmail();
                }
                updateRegistration(3, ItemTitle);

                if (ItemTitle != null) {
                    itemTitleGet = ItemTitle.get();
                }
            }
        }
        // View writes use the same masks as the reads, so a view is only touched when its source
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftIcon, itemImgGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on full invalidation; it stays attached across item changes
            // and reads mItem when clicked.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.titleText.setVisibility(itemVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemTitle1SubTitle);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelmezo.recording2text.file.viewholder.MainMenuViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // With no item bound, a click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            item.onMenuClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item.getTitle()
        0x2L: item.getExpanded()
        0x4L: item.getIcon()
        0x8L: item.getSupportEmail()
        0x10L: item
        0x20L: invalidate all
        0x40L: expanded is false (GONE)
        0x80L: expanded is true (VISIBLE)
    */

}
