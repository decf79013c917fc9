/*
 * Declares the abstract data-binding base for a share-select layout. Its constructor receives the
 * inflated views and keeps ten of them in public final fields, which are fixed from then on. A
 * concrete subclass must supply the setters for the view model and the share callback. The two
 * protected fields hold those variables so subclass code can read them.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ShareSelectBinding extends ViewDataBinding
{
    public final androidx.appcompat.widget.LinearLayoutCompat collectItem;
    public final androidx.appcompat.widget.LinearLayoutCompat copyLinkItem;
    public final androidx.appcompat.widget.LinearLayoutCompat deleteItem;
    public final androidx.appcompat.widget.LinearLayoutCompat friendsItem;
    public final android.view.View divider;
    public final androidx.appcompat.widget.LinearLayoutCompat moreItem;
    public final androidx.appcompat.widget.LinearLayoutCompat qqItem;
    public final androidx.appcompat.widget.LinearLayoutCompat reportItem;
    public final android.widget.TextView titleText;
    public final androidx.appcompat.widget.LinearLayoutCompat weChatItem;
    // variables
    protected com.pelmezo.recording2text.view.dialog.share.ShareSelectViewModel viewModel;
    /**
     * Receives its value through setShareCallback, which subclasses implement; it stays null until
     * that setter stores something.
     */
    protected com.pelmezo.recording2text.view.dialog.share.ShareToItemListener shareCallback;
    // setters
    public abstract void setShareCallback(com.pelmezo.recording2text.view.dialog.share.ShareToItemListener ShareCallback);
    public abstract void setViewModel(com.pelmezo.recording2text.view.dialog.share.ShareSelectViewModel ViewModel);

    /**
     * line, line1, tvShareContent and tvTitle are accepted but never stored, so only the ten field
     * views can be reached after construction.
     */
    protected ShareSelectBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
        , androidx.appcompat.widget.LinearLayoutCompat friendsItem
        , androidx.appcompat.widget.LinearLayoutCompat moreItem
        , androidx.appcompat.widget.LinearLayoutCompat qqItem
        , androidx.appcompat.widget.LinearLayoutCompat weChatItem
        , androidx.appcompat.widget.LinearLayoutCompat copyLinkItem
        , androidx.appcompat.widget.LinearLayoutCompat collectItem
        , androidx.appcompat.widget.LinearLayoutCompat reportItem
        , androidx.appcompat.widget.LinearLayoutCompat deleteItem
        , android.view.View divider
        , androidx.constraintlayout.helper.widget.Flow line
        , androidx.constraintlayout.helper.widget.Flow line1
        , android.widget.TextView tvShareContent
        , android.widget.TextView tvTitle
        ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
        // local fields from it; Java requires this call before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.friendsItem = friendsItem;
        this.moreItem = moreItem;
        this.qqItem = qqItem;
        this.weChatItem = weChatItem;
        this.copyLinkItem = copyLinkItem;
        this.collectItem = collectItem;
        this.reportItem = reportItem;
        this.deleteItem = deleteItem;
        this.divider = divider;
    }

}
