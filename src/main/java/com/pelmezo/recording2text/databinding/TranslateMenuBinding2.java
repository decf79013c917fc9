/*
 * Concrete data binding for a translation list entry. It maps the layout's views, observes a
 * TranslateItem's observable state and applies it to group visibility, Lottie animations and
 * texts, and routes taps on nine views to a TranslateViewModel. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings later copies and clears those
 * bits and updates just the views whose masks match. Each observable read from the item sits in
 * one of seven registration slots, so a change in it reaches onFieldChange with that slot number.
 * Clicks go through PositionClickListener instances, each created with an id that onPositionClick
 * switches on.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.file.viewholder.TranslateItem;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class TranslateMenuBinding2 extends TranslateMenuBinding implements PositionClickListener.OnPositionClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expressions to their slots in the bindings array, so
     * mapBindings still collects them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.animation_pending, 15);
        sViewsWithIds.put(R.id.barrier_right, 16);
        sViewsWithIds.put(R.id.menu_content, 17);
        sViewsWithIds.put(R.id.barrier_left, 18);
    }

    /**
     * Taken from slot 0 of the bindings array; on a full rebind it receives the id-1 listener.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each listener forwards to onPositionClick with the fixed id given at construction. They are
     * created once and attached only on a full rebind.
     */
    private final android.view.View.OnClickListener copyListener;
    private final android.view.View.OnClickListener playListener;
    private final android.view.View.OnClickListener editListener;
    private final android.view.View.OnClickListener pauseListener;
    private final android.view.View.OnClickListener shareListener;
    private final android.view.View.OnClickListener deleteListener;
    private final android.view.View.OnClickListener resumeListener;
    private final android.view.View.OnClickListener fullScreenListener;
    private final android.view.View.OnClickListener stopListener;
    // Dirty bits: 0x1..0x40 observed fields, 0x80 view model, 0x100 full rebind
    private long mDirtyFlags = -1L;

    public TranslateMenuBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array: one slot per mapped view, from index 0 (the root)
        // to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private TranslateMenuBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable registration slots, matching the localFieldIds 0 to 6 used
        // in onFieldChange and executeBindings.
        super(bindingComponent, root, 7
                , (androidx.constraintlayout.widget.Barrier) bindings[18], (androidx.constraintlayout.widget.Group) bindings[8], (androidx.constraintlayout.widget.Group) bindings[7], (com.airbnb.lottie.LottieAnimationView) bindings[4], (com.airbnb.lottie.LottieAnimationView) bindings[3], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[9], (androidx.appcompat.widget.LinearLayoutCompat) bindings[10], (android.view.View) bindings[16], (androidx.appcompat.widget.AppCompatTextView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[14], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[1]);
        // Clears the binding tags that the layout used to locate these views during mapBindings.
        this.groupPrimary.setTag(null);
        this.groupSecondary.setTag(null);
        this.animationPending.setTag(null);
        this.animationRecording.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.menuContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menuCopyText.setTag(null);
        this.menuEditText.setTag(null);
        this.menuDeleteText.setTag(null);
        this.menuFullScreenText.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Associates this binding with the root view so it can be looked up again from that view.
        setRootTag(root);
        copyListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 6);
        playListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
        editListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 7);
        pauseListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 3);
        shareListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 2);
        deleteListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 8);
        resumeListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 4);
        fullScreenListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 9);
        stopListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 5);
        // Marks everything dirty, so the first executeBindings pass binds all views and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this lock, because setters, field callbacks
        // and executeBindings all touch it.
        synchronized (this) {
            // Assigns rather than ORs. 0x100 alone is enough because every mask in executeBindings
            // includes it, so all views are recomputed.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work for any set bit, including 0x80 from setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(TranslateItem item) {
        // Moves slot 2 to observe the new item, so the item's own change notifications set bit
        // 0x4. The observables inside the item are re-registered during executeBindings.
        updateRegistration(2, item);
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        // requestRebind schedules executeBindings instead of running it, so several setter calls
        // before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    public void setViewModel(TranslateViewModel viewModel) {
        // Not registered as an observable. It is read only when a click arrives, so its bit 0x80
        // does not gate any view update.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 isSuccess, 1 isLoading, 2 the
        // item, 3 translated text, 4 isPlaying, 5 source text, 6 isError. Returning true makes the
        // base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onPlayingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onRecordingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onItemChanged((com.pelmezo.recording2text.file.viewholder.TranslateItem) object, fieldId);
            case 3:
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onPlayingChanged(androidx.databinding.ObservableBoolean Playing, int fieldId) {
        // Only field id 0, the whole-value change that ObservableBoolean and ObservableField send
        // from set, marks bit 0x1. Any other id returns false and triggers nothing. The handlers
        // below follow the same rule with bits 0x2 to 0x40.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRecordingChanged(androidx.databinding.ObservableBoolean Recording, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChanged(com.pelmezo.recording2text.file.viewholder.TranslateItem Item, int fieldId) {
        // For the item itself, field id 0 means notifyChange on the whole item; a notification
        // about a single property of it is ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes arriving during this pass
        // set fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TranslateItem item = mItem;
        int groupPrimaryVisibility = 0;
        int animationRecordingVisibility = 0;
        int groupSecondaryVisibility = 0;
        boolean playing = false;
        String content = null;
        String subtitle = null;

        // 0x17f covers bits 0x1 to 0x40 plus 0x100, so all the reads below are skipped when only
        // the view-model bit 0x80 is set.
        if ((dirtyFlags & 0x17fL) != 0) {
            // 0x105 combines isSuccess, the item and a full rebind. Example: setItem leaves 0x4,
            // and 0x4 & 0x105 is nonzero, so isSuccess is read again and re-registered in slot 0.
            // A later flip of isSuccess sets only 0x1, which reaches this block and groupPrimary
            // but none of the text blocks.
            if ((dirtyFlags & 0x105L) != 0) {
                ObservableBoolean primaryVisible = null;
                if (item != null) {
                    primaryVisible = item.isSuccess();
                }
                // Re-registering with null when there is no item drops the old observable, so a
                // previous item can no longer mark this binding dirty.
                updateRegistration(0, primaryVisible);
                boolean visible = false;
                if (primaryVisible != null) {
                    visible = primaryVisible.get();
                }
                if ((dirtyFlags & 0x105L) != 0) {
                    if (visible) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // A null item or a null observable leaves visible false, so the group becomes GONE
                // rather than INVISIBLE.
                groupPrimaryVisibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x106L) != 0) {
                ObservableBoolean recording = null;
                if (item != null) {
                    recording = item.isLoading();
                }
                updateRegistration(1, recording);
                boolean isRecording = false;
                if (recording != null) {
                    isRecording = recording.get();
                }
                if ((dirtyFlags & 0x106L) != 0) {
                    if (isRecording) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // isLoading, through slot 1 and bit 0x2, drives animationRecording directly rather
                // than a group.
                animationRecordingVisibility = isRecording ? View.VISIBLE : View.GONE;
            }
            // 0x10c pairs the translated-text bit 0x8 with the item and full-rebind bits. subtitle
            // stays null when either the item or the field is absent, and setText below receives
            // that null.
            if ((dirtyFlags & 0x10cL) != 0) {
                ObservableField<String> subtitleField = null;
                if (item != null) {
                    subtitleField = item.getTranslatedText();
                }
                updateRegistration(3, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                }
            }
            // isPlaying is tracked in slot 4, bit 0x10. With no item, playing stays false and is
            // still passed to bindLottieAnimation.
            if ((dirtyFlags & 0x114L) != 0) {
                ObservableBoolean playingField = null;
                if (item != null) {
                    playingField = item.isPlaying();
                }
                updateRegistration(4, playingField);
                if (playingField != null) {
                    playing = playingField.get();
                }
            }
            // Source text is shown in contentText. 0x124 is its bit 0x20 plus the item and
            // full-rebind bits.
            if ((dirtyFlags & 0x124L) != 0) {
                ObservableField<String> contentField = null;
                if (item != null) {
                    contentField = item.getSourceText();
                }
                updateRegistration(5, contentField);
                if (contentField != null) {
                    content = contentField.get();
                }
            }
            // isError drives groupSecondary the same way isSuccess drives groupPrimary, through
            // slot 6 and bit 0x40.
            if ((dirtyFlags & 0x144L) != 0) {
                ObservableBoolean secondaryVisible = null;
                if (item != null) {
                    secondaryVisible = item.isError();
                }
                updateRegistration(6, secondaryVisible);
                boolean visible = false;
                if (secondaryVisible != null) {
                    visible = secondaryVisible.get();
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    if (visible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                groupSecondaryVisibility = visible ? View.VISIBLE : View.GONE;
            }
        }
        // Each view update repeats the mask that guarded its read above, so a view is written only
        // when a value it depends on may have changed.
        if ((dirtyFlags & 0x105L) != 0) {
            this.groupPrimary.setVisibility(groupPrimaryVisibility);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.groupSecondary.setVisibility(groupSecondaryVisibility);
        }
        // Listeners are attached only on a full rebind, since they are final and never change
        // after construction.
        if ((dirtyFlags & 0x100L) != 0) {
            this.animationPending.setOnClickListener(shareListener);
            this.iconLeft.setOnClickListener(pauseListener);
            this.iconRight.setOnClickListener(stopListener);
            this.rootLayout.setOnClickListener(playListener);
            // menuCopyText carries id 6, so a tap reaches case 6 of onPositionClick and sends
            // MENU_COPY with the current item.
            this.menuCopyText.setOnClickListener(copyListener);
            this.menuEditText.setOnClickListener(deleteListener);
            this.menuDeleteText.setOnClickListener(editListener);
            this.menuFullScreenText.setOnClickListener(fullScreenListener);
            this.titleText.setOnClickListener(resumeListener);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // Runs when isPlaying, the item or everything changed. The raw and drawable resources
            // are handed to the adapter together with the current playing flag.
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindLottieAnimation(this.animationPending, playing, R.raw.voice_translate_right_playing, R.drawable.voice_translate_right_play);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            this.animationRecording.setVisibility(animationRecordingVisibility);
        }
        // These adapters take the whole item, so they rerun only when the item is replaced or
        // everything is rebound, not when one of the item's observables changes.
        if ((dirtyFlags & 0x104L) != 0) {
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindTranslateAnimation(this.menuContainer, item);
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindVisibilityByText(this.menuCopyText, item);
            com.pelmezo.recording2text.binding.WidgetBindingAdapter.bindVisibilityByText(this.menuFullScreenText, item);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, content);
        }
        if ((dirtyFlags & 0x10cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    // Dispatches clicks by the id each PositionClickListener was created with
    @Override
    public final void onPositionClick(int callbackArg0, android.view.View view) {
        // mItem and mViewModel are read at click time, so taps use whatever was set last. A null
        // view model makes every case do nothing, while a null item is passed on as it is.
        switch(callbackArg0) {
            // Ids 1 and 5 both call onLeftItemMenuBtnClick, and ids 3 and 4 both call
            // onTranslateItemRetry. Among the wired views, id 1 is the root layout and id 5 is
            // iconRight.
            case 1:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onLeftItemMenuBtnClick(item);
                    }
                }
                break;
            case 2:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.playItemAudio(item);
                    }
                }
                break;
            case 3:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onTranslateItemRetry(item);
                    }
                }
                break;
            case 4:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onTranslateItemRetry(item);
                    }
                }
                break;
            case 5:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onLeftItemMenuBtnClick(item);
                    }
                }
                break;
            // Ids 6 to 9 all call onMenuItemClick and differ only in the EnTranslateMenu constant
            // passed with the item.
            case 6:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onMenuItemClick(com.pelmezo.recording2text.data.enums.EnTranslateMenu.MENU_COPY, item);
                    }
                }
                break;
            case 7:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onMenuItemClick(com.pelmezo.recording2text.data.enums.EnTranslateMenu.MENU_EDIT, item);
                    }
                }
                break;
            case 8:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onMenuItemClick(com.pelmezo.recording2text.data.enums.EnTranslateMenu.MENU_DELETE, item);
                    }
                }
                break;
            case 9:
                {
                    TranslateItem item = mItem;
                    TranslateViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        viewModel.onMenuItemClick(com.pelmezo.recording2text.data.enums.EnTranslateMenu.MENU_FULL_SCREEN, item);
                    }
                }
                break;
            // Listeners are built only with ids 1 to 9, so none of them reaches this branch.
            default:
                break;
        }
    }
}
