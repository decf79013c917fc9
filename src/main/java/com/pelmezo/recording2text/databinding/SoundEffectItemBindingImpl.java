/*
 * Renders a SoundEffectItem into its row: an image whose background follows the selected flag, a
 * text view whose color and text follow the item, and a Lottie animation shown only while the item
 * is playing. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and, if either bit was
 * set, reads the item and writes all four view properties. onFieldChange always returns false, so
 * only setItem or invalidateAll cause updates.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.data.items.SoundEffectItem;

public class SoundEffectItemBindingImpl extends SoundEffectItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final LottieAnimationView mboundView3;

    /**
     * Bit 0x1 means the item changed and 0x2 means invalidateAll ran. The starting value -1L is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SoundEffectItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 4 slots; indices 0 to 3 are the root layout and the three
        // bound views read in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SoundEffectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LottieAnimationView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

        @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

        @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; 0x2 alone still passes the
            // 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

               
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 8, the same id setItem reports through notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (8 == variableId) {
            setItem((SoundEffectItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(SoundEffectItem Item) {
            this.mItem = Item;
        synchronized (this) {
            // Setting bit 0x1 makes the next executeBindings pass match the 0x3 mask and apply the
            // new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
               

        @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setItem that arrives during
        // binding sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemPlaying = false;
        boolean itemSelected = false;
        String itemText = null;
        com.pelmezo.recording2text.data.items.SoundEffectItem item = mItem;
        int uiShowHideMboundView3AndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults stay: not selected, null text, and playing false,
                // which hides the animation with GONE.
                if (item != null) {
                    // read item.playing
                    itemPlaying = item.getPlaying();
                    // read item.text
                    itemText = item.getText();
                    // read item.selected
                    itemSelected = item.getSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemPlaying) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.playing ? android.view.View.VISIBLE : android.view.View.GONE
                uiShowHideMboundView3AndroidViewViewVISIBLEAndroidViewViewGONE = ((itemPlaying) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, an item with playing true and selected false gets the unselected background
        // and text color, its text, and a VISIBLE animation. If a later item has playing false,
        // the animation becomes GONE and takes no layout space.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindSelectedBackground(this.mboundView1, itemSelected);
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindSelectedTextColor(this.mboundView2, itemSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemText);
            this.mboundView3.setVisibility(uiShowHideMboundView3AndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

}
