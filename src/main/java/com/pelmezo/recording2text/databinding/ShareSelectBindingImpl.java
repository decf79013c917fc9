/*
 * Binds a four-entry share menu to a presenter. Construction maps the layout's views, builds one
 * PositionClickListener per entry with this object as the callback, and marks the binding dirty.
 * executeBindings then attaches those listeners to itemPdf, itemVideo, itemLink and itemAudio.
 * onPositionClick turns a listener's index into an EnShareMenuType for the presenter. mDirtyFlags,
 * guarded by this object's monitor, records what still needs binding; setShareMenuPresenter and
 * invalidateAll set bits in it and request a rebind.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.data.usecase.EnShareMenuType;
import com.alvaza.R;

public class ShareSelectBindingImpl extends ShareSelectBinding2 implements com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with these two ids land at slots 5 and 6 of the bindings array, and mapBindings
        // fills slots 0 to 4 from the layout's other views.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.shareMenuIcon, 6);
    }
    private final RelativeLayout rootLayout;
    private final View.OnClickListener moreClickListener;
    private final View.OnClickListener qqClickListener;
    private final View.OnClickListener friendsClickListener;
    private final View.OnClickListener weChatClickListener;

    public ShareSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root)
    {
        // The 7 is the bindings array size, matching indices 0 to 6 used by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ShareSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Local field count 0 means this binding observes no fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // The tags are cleared once mapBindings has read them, so these views are left with no
        // tag.
        this.itemPdf.setTag(null);
        this.itemVideo.setTag(null);
        this.itemLink.setTag(null);
        this.itemAudio.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Each index is the value onPositionClick switches on: 1 is WeChat, 2 QQ, 3 friends and 4
        // more.
        this.moreClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 4);
        this.qqClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 2);
        this.friendsClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 3);
        this.weChatClickListener = new com.pelmezo.recording2text.ui.click.PositionClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4 so the first executeBindings attaches the
        // click listeners.
        invalidateAll();
    }
    @Override
    public void setShareSelectViewModel(com.pelmezo.recording2text.view.dialog.share.ShareSelectViewModel ShareSelectViewModel) {
        
        
    }
    @Override
    public void setShareMenuPresenter(com.pelmezo.recording2text.view.dialog.share.ShareItemListener ShareMenuPresenter) {
        // onPositionClick reads this inherited field on every click, so a new presenter takes
        // effect at the next tap without waiting for the rebind requested below.
        this.presenter = ShareMenuPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false so the caller knows
        // this binding has no such variable.
        if (1 == variableId) {
            setShareMenuPresenter((com.pelmezo.recording2text.view.dialog.share.ShareItemListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction or a setter call until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int index, android.view.View callbackArg_1) {
        // The field is copied into a local once, so every case tests and calls the same reference
        // even if the field changes meanwhile; a null presenter turns the tap into a no-op.
        com.pelmezo.recording2text.view.dialog.share.ShareItemListener presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;



        // For example, the listener built with index 3 is the one executeBindings sets on itemPdf,
        // so index 3 here sends ShareFriends; an index outside 1 to 4 does nothing.
        switch(index) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickShareItem(EnShareMenuType.ShareWeChat);
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickShareItem(EnShareMenuType.ShareQQ);
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickShareItem(EnShareMenuType.ShareFriends);
                }
                break;
            }
            case 4: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickShareItem(EnShareMenuType.ShareMore);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under one lock, so bits set by another thread during
            // binding are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 0x4, set by invalidateAll, reattaches the listeners; they do not depend on the
        // presenter, so a presenter change needs nothing done here.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemPdf.setOnClickListener(this.friendsClickListener);
            this.itemVideo.setOnClickListener(this.moreClickListener);
            this.itemLink.setOnClickListener(this.qqClickListener);
            this.itemAudio.setOnClickListener(this.weChatClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
