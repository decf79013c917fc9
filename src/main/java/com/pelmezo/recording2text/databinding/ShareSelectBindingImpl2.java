/*
 * Concrete data binding for a share-selection menu. It toggles five share-menu icons from a
 * Boolean LiveData on ShareSelectViewModel and routes clicks on eight menu items to a
 * ShareToItemListener as EnShareMenuType values. Setters and LiveData changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock, then
 * updates icon visibility and, on a full rebind only, attaches the click listeners. Each click
 * listener is a PositionClickListener built with a fixed id, and onPositionClick switches on that
 * id and reads the current callback at click time.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.data.usecase.EnShareMenuType;
import com.pelmezo.recording2text.view.dialog.share.ShareSelectViewModel;
import com.pelmezo.recording2text.view.dialog.share.ShareToItemListener;

/**
 * Implements the position callback itself, so every item listener created in the constructor is
 * given this object as its callback.
 */
public class ShareSelectBindingImpl2 extends ShareSelectBinding implements com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

      private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

      /**
       * Five icons private to this class, taken from slots 11, 13, 4, 7 and 9; all of them share
       * one visibility value.
       */
      private final ImageView shareMenuIcon;

      private final ImageView shareMenuIcon2;

      private final ImageView shareMenuIcon3;

      private final ImageView shareMenuIcon4;

      private final ImageView shareMenuIcon5;

        /**
         * Each listener below is created once in the constructor with a fixed position id from 1
         * to 8 and is never replaced.
         */
        private final android.view.View.OnClickListener wordClickListener;

        private final android.view.View.OnClickListener privateLinkClickListener;

        private final android.view.View.OnClickListener srtClickListener;

        private final android.view.View.OnClickListener recognizeClickListener;

        private final android.view.View.OnClickListener videoClickListener;

        private final android.view.View.OnClickListener linkClickListener;

        private final android.view.View.OnClickListener audioClickListener;

        private final android.view.View.OnClickListener pdfClickListener;

        /**
         * Bit 0x1 means the observed LiveData changed, 0x2 that shareCallback was set, 0x4 that
         * the model was set, and 0x8 a full rebind; -1 keeps everything pending until the
         * constructor's invalidateAll.
         */
        private long mDirtyFlags = -1L;

    static {
            sIncludes = null;

                sViewsWithIds = new android.util.SparseIntArray();
                // Slots 14 to 19 hold views without binding expressions; they are handed to the
                // superclass constructor rather than used here.
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.sticker_title, 14);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.flow_one, 15);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.sticker_title_one, 16);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.flow_two, 17);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.cancel_order, 18);
                sViewsWithIds.put(com.pelmezo.recording2text.R.id.consult_kefu, 19);
        }

    public ShareSelectBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ShareSelectBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // One observed local field, id 0, used for the visibility LiveData.
            super(bindingComponent, root, 1
                        , (android.widget.TextView) bindings[19]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
                        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
                        , (android.view.View) bindings[18]
                        , (androidx.constraintlayout.helper.widget.Flow) bindings[15]
                        , (androidx.constraintlayout.helper.widget.Flow) bindings[17]
                        , (android.widget.TextView) bindings[14]
                        , (android.widget.TextView) bindings[16]
                        );
            this.friendsItem.setTag(null);
            this.moreItem.setTag(null);
            this.qqItem.setTag(null);
            this.weChatItem.setTag(null);
            this.copyLinkItem.setTag(null);
            this.collectItem.setTag(null);
            this.reportItem.setTag(null);
            this.deleteItem.setTag(null);
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.shareMenuIcon = (android.widget.ImageView) bindings[11];
            this.shareMenuIcon.setTag(null);
            this.shareMenuIcon2 = (android.widget.ImageView) bindings[13];
            this.shareMenuIcon2.setTag(null);
            this.shareMenuIcon3 = (android.widget.ImageView) bindings[4];
            this.shareMenuIcon3.setTag(null);
            this.shareMenuIcon4 = (android.widget.ImageView) bindings[7];
            this.shareMenuIcon4.setTag(null);
            this.shareMenuIcon5 = (android.widget.ImageView) bindings[9];
            this.shareMenuIcon5.setTag(null);
            setRootTag(root);
            // listeners
            this.wordClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 5);
            // Each position id matches a case in onPositionClick; for example, audioClickListener
            // carries 1, which becomes EnShareMenuType.ShareAudioFile.
            this.privateLinkClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 3);
            this.srtClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 8);
            this.recognizeClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 6);
            this.videoClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 4);
            this.linkClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 2);
            this.audioClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
            this.pdfClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 7);
            // Sets 0x8 so the first pass both applies visibility and attaches every click
            // listener.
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
            synchronized(this) {
                    // Replaces any pending bits with 0x8 alone; 0x8 lies inside the 0xd mask and
                    // is the only bit that reattaches the listeners.
                    mDirtyFlags = 8L;
            }
            requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        // Only fieldId 0 counts as a change of the LiveData value; it sets 0x1 and asks for a
        // rebind by returning true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ShareSelectViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setShareCallback(@Nullable ShareToItemListener ShareCallback) {
        this.shareCallback = ShareCallback;
        // Bit 0x2 is outside every mask in executeBindings, so setting the callback changes no
        // view; the new callback still takes effect because onPositionClick reads the field on
        // each click.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so updates that arrive mid-pass set bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelVisibleGetValue = null;
        int viewModelVisibleViewGONEViewVISIBLE = 0;
        com.pelmezo.recording2text.view.dialog.share.ShareSelectViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelVisible = null;
        boolean viewModelVisibleGetValueBoolean = false;

        // Mask 0xd is 0x1 | 0x4 | 0x8, so a LiveData change, a new model or a full rebind
        // recomputes visibility, while a callback change alone does not.
        if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.defaultShareEnabled
                        viewModelVisible = viewModel.getDefaultShareEnabled();
                    }
                    // Re-registers the observer on each pass so it follows the current model; with
                    // no model, null is registered and the old observer is dropped.
                    updateLiveDataRegistration(0, viewModelVisible);

                    if (viewModelVisible != null) {
                        // read viewModel.defaultShareEnabled.getValue()
                        viewModelVisibleGetValue = viewModelVisible.getValue();
                    }

                    // A missing LiveData or a null value unboxes to false, so the icons stay
                    // visible until the value is actually true.
                    viewModelVisibleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelVisibleGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelVisibleGetValueBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // the share icons are hidden while the value is true
                    viewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGetValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((0xdL & dirtyFlags) != 0) {

            this.shareMenuIcon.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
            this.shareMenuIcon2.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
            this.shareMenuIcon3.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
            this.shareMenuIcon4.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
            this.shareMenuIcon5.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
        }
        // Listeners are set only on a full rebind, which is enough because they never change after
        // construction.
        if ((0x8L & dirtyFlags) != 0) {

                // Items map to types as follows: friendsItem to ShareAudioFile, moreItem to
                // ShareLink, qqItem to SharePdf, weChatItem to SharePrivateLink, copyLinkItem to
                // ShareSrt, collectItem to ShareRecognizeText, reportItem to ShareVideo and
                // deleteItem to ShareWord.
                this.friendsItem.setOnClickListener(audioClickListener);
                this.moreItem.setOnClickListener(linkClickListener);
                this.qqItem.setOnClickListener(pdfClickListener);
                this.weChatItem.setOnClickListener(privateLinkClickListener);
                this.copyLinkItem.setOnClickListener(srtClickListener);
                this.collectItem.setOnClickListener(recognizeClickListener);
                this.reportItem.setOnClickListener(videoClickListener);
                this.deleteItem.setOnClickListener(wordClickListener);
        }
    }

    /**
     * Cases 1 to 8 match the ids passed to the PositionClickListeners in the constructor; any
     * other sourceId matches no case and does nothing.
     */
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg) {
        java.lang.Boolean shareCallbackJavaLangObjectNull = false;
        // The callback is read once per click into a local, so a null callback turns every case
        // into a no-op rather than throwing.
        com.pelmezo.recording2text.view.dialog.share.ShareToItemListener shareCallback = this.shareCallback;
// shareCallback != null
shareCallbackJavaLangObjectNull = (shareCallback) != (null);
switch(sourceId) {
case 1: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.ShareAudioFile);
        }
        break;
}
case 2: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.ShareLink);
        }
        break;
}
case 3: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.SharePrivateLink);
        }
        break;
}
case 4: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.ShareVideo);
        }
        break;
}
case 5: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.ShareWord);
        }
        break;
}
case 6: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.ShareRecognizeText);
        }
        break;
}
case 7: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.SharePdf);
        }
        break;
}
case 8: {
// shareCallback != null
if(shareCallbackJavaLangObjectNull) {
            shareCallback.onClickShareToItem(EnShareMenuType.ShareSrt);
        }
        break;
}
}
}
}
