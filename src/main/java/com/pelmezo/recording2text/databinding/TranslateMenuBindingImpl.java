/*
 * Keeps a translate row's views in step with a TranslateItem and sends the row's clicks to a
 * TranslateViewModel, using the androidx data binding machinery. setItem, setViewModel and the
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits, rereads only the item fields whose bits are set, re-registers
 * listeners on them, and writes visibility, text and animation state to the views. Nine click
 * listeners, each built with this object and a number, are attached on a full rebind.
 * onPositionClick maps that number to a view model call, using the variables as they are at click
 * time.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.BR;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.data.enums.EnTranslateMenu;

public class TranslateMenuBindingImpl extends ActivityTranslateBinding  implements com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, mapped to fixed slots 16 to 18 of the
     * bindings array so mapBindings can place them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preBarrier, 16);
        sViewsWithIds.put(R.id.dividerView, 17);
        sViewsWithIds.put(R.id.menuBarrier, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These listeners are built once in the constructor and never replaced, and each one's number
     * matches a case in onPositionClick.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated tree into a 19-slot array, placing tagged views by their tag
     * index and the views in sViewsWithIds by their id.
     */
    public TranslateMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root ConstraintLayout, and the other slots are cast in the parent
     * constructor's parameter order. The 8 passed to super is the count of local observable
     * fields, matching registration ids 0 to 7 used below.
     */
    private TranslateMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags the layout put on these views, so each view's tag is free once
        // mapping is done.
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.firstAnimation.setTag(null);
        this.secondAnimation.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.linearLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelOne.setTag(null);
        this.labelThree.setTag(null);
        this.labelTwo.setTag(null);
        this.labelFour.setTag(null);
        this.textThree.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textFour.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // listeners
        mCallback7 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 7);
        mCallback3 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 3);
        mCallback2 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 2);
        mCallback8 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 8);
        mCallback4 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 4);
        mCallback9 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 9);
        mCallback5 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 5);
        mCallback6 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 6);
        mCallback1 = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with just the rebind-everything bit
        // and schedules the first bind, giving every view its initial state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and change callbacks hold while
        // writing them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every block in executeBindings includes 0x200 in
            // its mask, so other pending bits would add nothing.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    /**
     * The library calls this when an observable registered through updateRegistration changes,
     * passing the id it was registered under. Ids 0 to 7 map to the item's fields and to the item
     * itself, as in the flag mapping. A true result makes the library request a rebind, and an
     * unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowPrimary((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowSecondary((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTextOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItem((com.pelmezo.recording2text.file.viewholder.TranslateItem) object, fieldId);
            case 4 :
                return onChangeTextTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeShowTertiary((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x8. A notification naming a single property
     * returns false and causes no rebind.
     */
    private boolean onChangeItem(com.pelmezo.recording2text.file.viewholder.TranslateItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a translatedText change makes the dirty value 0x40. That value matches 0x2ff and
     * 0x248 but no other mask, so only the translatedText read and textThree's text run again.
     */
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowPrimary(androidx.databinding.ObservableBoolean ShowPrimary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowSecondary(androidx.databinding.ObservableBoolean ShowSecondary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reaches only the two 0x288 blocks, which recompute isError and set secondGroup's
     * visibility.
     */
    private boolean onChangeShowTertiary(androidx.databinding.ObservableBoolean ShowTertiary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChecked(androidx.databinding.ObservableBoolean Checked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextOne(androidx.databinding.ObservableField<java.lang.String> TextOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextTwo(androidx.databinding.ObservableField<java.lang.String> TextTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while the views
        // update sets a new bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the item once into a local, so every block in this pass uses the same object even
        // if setItem runs meanwhile.
        com.pelmezo.recording2text.file.viewholder.TranslateItem item = mItem;
        int itemShowSecondaryViewVisibleViewGone = 0;
        boolean itemCheckedGet = false;
        java.lang.String itemSubtitleGet = null;
        java.lang.String itemTextTwoGet = null;
        java.lang.String itemTextOneGet = null;
        int itemShowPrimaryViewVisibleViewGone = 0;
        int itemShowTertiaryViewVisibleViewGone = 0;

        // 0x2ff covers every item-related bit plus the full-rebind bit. The view model bit 0x100
        // is left out because no view displays the view model.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // 0x209 is 0x200 | 0x8 | 0x1, so this runs on a full rebind, a replaced item, or a
            // isSuccess change.
            if ((dirtyFlags & 0x209L) != 0) {
                androidx.databinding.ObservableBoolean itemShowPrimary = null;
                boolean itemShowPrimaryGet = false;

                // If item is null, isSuccess reads as false and the group becomes GONE.
                if (item != null) {
                    // read item.isSuccess
                    itemShowPrimary = item.isSuccess();
                }
                // Moves registration id 0 to the current isSuccess observable and drops the
                // listener on any previous one. With null it only unregisters, which is how a
                // replaced item stops reporting and the new one starts.
                updateRegistration(0, itemShowPrimary);


                if (itemShowPrimary != null) {
                    // read item.isSuccess.get()
                    itemShowPrimaryGet = itemShowPrimary.get();
                }
                if((dirtyFlags & 0x209L) != 0) {
                    if(itemShowPrimaryGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read item.isSuccess.get() ? View.VISIBLE : View.GONE
                itemShowPrimaryViewVisibleViewGone = ((itemShowPrimaryGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x20a is 0x200 | 0x8 | 0x2, so this runs on a full rebind, a new item, or an
            // isLoading change. A null item or field gives false and therefore GONE.
            if ((dirtyFlags & 0x20aL) != 0) {
                androidx.databinding.ObservableBoolean itemShowSecondary = null;
                boolean itemShowSecondaryGet = false;

                if (item != null) {
                    // read item.isLoading
                    itemShowSecondary = item.isLoading();
                }
                updateRegistration(1, itemShowSecondary);


                if (itemShowSecondary != null) {
                    // read item.isLoading.get()
                    itemShowSecondaryGet = itemShowSecondary.get();
                }
                if((dirtyFlags & 0x20aL) != 0) {
                    if(itemShowSecondaryGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read item.isLoading.get() ? View.VISIBLE : View.GONE
                itemShowSecondaryViewVisibleViewGone = ((itemShowSecondaryGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x20c is 0x200 | 0x8 | 0x4: full rebind, new item, or sourceText change. A null item or
            // field leaves the text null.
            if ((dirtyFlags & 0x20cL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemTextOne = null;

                if (item != null) {
                    // read item.sourceText
                    itemTextOne = item.getSourceText();
                }
                updateRegistration(2, itemTextOne);


                if (itemTextOne != null) {
                    // read item.sourceText.get()
                    itemTextOneGet = itemTextOne.get();
                }
            }
            // 0x218 is 0x200 | 0x8 | 0x10 for statusText, and registration id 4 matches case 4 in
            // onFieldChange.
            if ((dirtyFlags & 0x218L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemTextTwo = null;

                if (item != null) {
                    // read item.statusText
                    itemTextTwo = item.getStatusText();
                }
                updateRegistration(4, itemTextTwo);


                if (itemTextTwo != null) {
                    // read item.statusText.get()
                    itemTextTwoGet = itemTextTwo.get();
                }
            }
            // isPlaying has no visibility mapping. It feeds the playing animation further down.
            if ((dirtyFlags & 0x228L) != 0) {
                androidx.databinding.ObservableBoolean itemChecked = null;

                if (item != null) {
                    // read item.isPlaying
                    itemChecked = item.isPlaying();
                }
                updateRegistration(5, itemChecked);


                if (itemChecked != null) {
                    // read item.isPlaying.get()
                    itemCheckedGet = itemChecked.get();
                }
            }
            // 0x248 is 0x200 | 0x8 | 0x40 for translatedText, which ends up in textThree.
            if ((dirtyFlags & 0x248L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemSubtitle = null;

                if (item != null) {
                    // read item.translatedText
                    itemSubtitle = item.getTranslatedText();
                }
                updateRegistration(6, itemSubtitle);


                if (itemSubtitle != null) {
                    // read item.translatedText.get()
                    itemSubtitleGet = itemSubtitle.get();
                }
            }
            // 0x288 is 0x200 | 0x8 | 0x80: the error flag, applied to the second group.
            if ((dirtyFlags & 0x288L) != 0) {
                androidx.databinding.ObservableBoolean itemShowTertiary = null;
                boolean itemShowTertiaryGet = false;

                if (item != null) {
                    // read item.isError
                    itemShowTertiary = item.isError();
                }
                updateRegistration(7, itemShowTertiary);


                if (itemShowTertiary != null) {
                    // read item.isError.get()
                    itemShowTertiaryGet = itemShowTertiary.get();
                }
                if((dirtyFlags & 0x288L) != 0) {
                    if(itemShowTertiaryGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read item.isError.get() ? View.VISIBLE : View.GONE
                itemShowTertiaryViewVisibleViewGone = ((itemShowTertiaryGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: a new item whose isSuccess is true sets 0x8, which matches 0x209, so firstGroup
        // becomes VISIBLE. A later isError change sets only 0x80 and leaves firstGroup untouched.
        if ((dirtyFlags & 0x209L) != 0) {

            this.firstGroup.setVisibility(itemShowPrimaryViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // The second group shows while the item has failed; isLoading drives the second
            // animation.
            this.secondGroup.setVisibility(itemShowTertiaryViewVisibleViewGone);
        }
        // Listeners never change, so they are attached only on a full rebind. Numbers per view:
        // rootLayout 1, firstAnimation 2, firstImage 3, textTwo 4, secondImage 5, labelOne 6,
        // labelTwo 7, labelThree 8, labelFour 9.
        if ((dirtyFlags & 0x200L) != 0) {

            this.firstAnimation.setOnClickListener(mCallback2);
            this.firstImage.setOnClickListener(mCallback3);
            this.secondImage.setOnClickListener(mCallback5);
            this.rootLayout.setOnClickListener(mCallback1);
            this.labelOne.setOnClickListener(mCallback6);
            this.labelThree.setOnClickListener(mCallback8);
            this.labelTwo.setOnClickListener(mCallback7);
            this.labelFour.setOnClickListener(mCallback9);
            this.textTwo.setOnClickListener(mCallback4);
        }
        // Runs on a full rebind, a new item, or an isPlaying change, with isPlaying as false when item
        // or its field is null.
        if ((dirtyFlags & 0x228L) != 0) {

            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindLottieAnimation(this.firstAnimation, itemCheckedGet, R.raw.voice_translate_left_playing, R.drawable.voice_translate_left_play);
        }
        // Each visibility is written under the same mask that computed it, so a local's default
        // value is never applied on a pass that skipped its computation.
        if ((dirtyFlags & 0x20aL) != 0) {

            this.secondAnimation.setVisibility(itemShowSecondaryViewVisibleViewGone);
        }
        // 0x208 means only a full rebind or a new item. These adapters receive the whole item, so
        // a change to just one of its observable fields does not rerun them.
        if ((dirtyFlags & 0x208L) != 0) {

            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindTranslateAnimation(this.linearLayout, item);
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindVisibilityByText(this.labelOne, item);
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindVisibilityByText(this.labelFour, item);
        }
        if ((dirtyFlags & 0x248L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, and a
            // null String leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThree, itemSubtitleGet);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

            // textOne shows the item's sourceText, refreshed under 0x20c.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOne, itemTextOneGet);
        }
        if ((dirtyFlags & 0x218L) != 0) {

            // textFour shows statusText, refreshed under 0x218, and the same view also triggers
            // retry on click.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFour, itemTextTwoGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
        // item
        com.pelmezo.recording2text.file.viewholder.TranslateItem item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Ids 1 and 5 both open the left item menu, and ids 3 and 4 both retry the translation.
        // Ids 6 to 9 send copy, edit, delete and full screen to onMenuItemClick.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onLeftItemMenuBtnClick(item)
                    viewModel.onLeftItemMenuBtnClick(item);
                }
                break;
            }
            // Id 2 plays the item's audio, and the same view's Lottie state follows isPlaying.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.playItemAudio(item)
                    viewModel.playItemAudio(item);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onTranslateItemRetry(item)
                    viewModel.onTranslateItemRetry(item);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onTranslateItemRetry(item)
                    viewModel.onTranslateItemRetry(item);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onLeftItemMenuBtnClick(item)
                    viewModel.onLeftItemMenuBtnClick(item);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onMenuItemClick(EnTranslateMenu.MENU_COPY, item)
                    viewModel.onMenuItemClick(EnTranslateMenu.MENU_COPY, item);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onMenuItemClick(EnTranslateMenu.MENU_EDIT, item)
                    viewModel.onMenuItemClick(EnTranslateMenu.MENU_EDIT, item);
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onMenuItemClick(EnTranslateMenu.MENU_DELETE, item)
                    viewModel.onMenuItemClick(EnTranslateMenu.MENU_DELETE, item);
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onMenuItemClick(EnTranslateMenu.MENU_FULL_SCREEN, item)
                    viewModel.onMenuItemClick(EnTranslateMenu.MENU_FULL_SCREEN, item);
                }
                break;
            }
        }
    }
    /**
     * Registers the new item under id 3 before storing it, so the item's own notifications reach
     * onChangeItem. Bit 0x8 then lies in every item-derived mask, so each of those blocks rereads
     * the new item. Listeners are notified before the rebind is scheduled.
     */
    @Override
    public void setItem(@Nullable com.pelmezo.recording2text.file.viewholder.TranslateItem Item) {
        updateRegistration(3, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The view model is not registered for change tracking. Bit 0x100 falls outside 0x2ff, so the
     * rebind it requests updates no view, and clicks simply pick up the new value from mViewModel.
     */
    @Override
    public void setViewModel(@Nullable com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): item.isSuccess
        flag 1 (0x2L): item.isLoading
        flag 2 (0x4L): item.sourceText
        flag 3 (0x8L): item
        flag 4 (0x10L): item.statusText
        flag 5 (0x20L): item.isPlaying
        flag 6 (0x40L): item.translatedText
        flag 7 (0x80L): item.isError
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): rebind everything
        flag 10 (0x400L): !item.isLoading.get()
        flag 11 (0x800L): item.isLoading.get()
        flag 12 (0x1000L): !item.isSuccess.get()
        flag 13 (0x2000L): item.isSuccess.get()
        flag 14 (0x4000L): !item.isError.get()
        flag 15 (0x8000L): item.isError.get()
    flag mapping end*/
}
