/*
 * Declares the views of dialog_full_screen_content that a subclass looks up and passes in, along
 * with the FullScreenContentDialog variable it binds. setVm is left to the subclass, which stores
 * the dialog in mVm, and getVm reads it back. inflate builds the binding through the default
 * component, without a parent.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.record.activity.FullScreenContentDialog;

/**
 * Data-binding base for dialog_full_screen_content: the recognized and the translated text, each
 * in its scroll view, and the dialog that feeds them.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView etRecognize;
    @NonNull
    public final TextView etTranslate;
    @NonNull
    public final ScrollView scrollViewRecognize;
    @NonNull
    public final ScrollView scrollViewTranslate;
    @NonNull
    public final TextView progressText;

    /**
     * Null until setVm is called; getVm returns it as it stands.
     */
    @Bindable
    protected FullScreenContentDialog mVm;

    /**
     * _localFieldCount is the number of observable slots the base class reserves; the views arrive
     * in the order the subclass casts them.
     */
    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIcon,
                                TextView etRecognize, TextView etTranslate, ScrollView scrollViewRecognize,
                                ScrollView scrollViewTranslate, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.etRecognize = etRecognize;
        this.etTranslate = etTranslate;
        this.scrollViewRecognize = scrollViewRecognize;
        this.scrollViewTranslate = scrollViewTranslate;
        this.progressText = progressText;
    }

    /**
     * The subclass decides how setting the dialog marks its bindings dirty.
     */
    public abstract void setVm(@Nullable FullScreenContentDialog vm);

    @Nullable
    public FullScreenContentDialog getVm() {
        return mVm;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and attachToParent is false, so the caller must add the root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_full_screen_content, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
