/*
 * Abstract data-binding base for a share menu. A concrete binding passes in the menu icon and four
 * item containers, which are kept in public final fields. It must also implement the two setters,
 * one for a ShareItemListener presenter and one for a ShareSelectViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.view.dialog.share.ShareItemListener;
import com.pelmezo.recording2text.view.dialog.share.ShareSelectViewModel;

public abstract class ShareSelectBinding2 extends ViewDataBinding {

    public final ImageView shareMenuIcon;
    public final LinearLayoutCompat itemLink;
    public final LinearLayoutCompat itemAudio;
    public final LinearLayoutCompat itemVideo;
    public final LinearLayoutCompat itemPdf;

    /**
     * Protected slot for the presenter; this class never writes it, so assigning it is up to the
     * concrete binding.
     */
    protected ShareItemListener presenter;

    /**
     * deleteShareUrltView is accepted but not stored in any field.
     */
    protected ShareSelectBinding2(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  ImageView shareMenuIcon,
                                  LinearLayoutCompat itemLink,
                                  LinearLayoutCompat itemAudio,
                                  LinearLayoutCompat itemVideo,
                                  LinearLayoutCompat itemPdf,
                                  TextView deleteShareUrltView) {
        super(bindingComponent, root, localFieldCount);
        this.shareMenuIcon = shareMenuIcon;
        this.itemLink = itemLink;
        this.itemAudio = itemAudio;
        this.itemVideo = itemVideo;
        this.itemPdf = itemPdf;
    }

    public abstract void setShareMenuPresenter(@Nullable ShareItemListener presenter);

    public abstract void setShareSelectViewModel(@Nullable ShareSelectViewModel viewModel);
}
