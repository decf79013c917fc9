/*
 * Declares the view fields and the dialog slot for a data-binding layout built around a
 * PlayerSpeedView and a DialogState. The constructor takes views that are already resolved and
 * stores them as public final fields. mDialog is held for the abstract setDialog, which a concrete
 * ViewDataBinding subclass implements; there is no inflate or bind in this class.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.view.dialog.DialogState;
import com.pelmezo.recording2text.view.text.PlayerSpeedView;

public abstract class PlayerSpeedDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final LinearLayoutCompat linearLayoutCompat;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Typed as the app's own PlayerSpeedView, so callers can use its own methods without a cast.
     */
    @NonNull
    public final PlayerSpeedView playerSpeedView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    /**
     * Null until a subclass assigns it through setDialog. Binding logic that reads it must cope
     * with null, because the setter accepts null.
     */
    protected DialogState mDialog;

    /**
     * Forwards the binding component, the root and the local field count to ViewDataBinding
     * unchanged, then stores each view as given, with no lookup or null check in this class.
     */
    protected PlayerSpeedDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView firstText, LinearLayoutCompat linearLayoutCompat,
            RelativeLayout relativeLayout, PlayerSpeedView playerSpeedView, CheckBox checkBox,
            TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText,
            TextView sixthText, TextView seventhText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.linearLayoutCompat = linearLayoutCompat;
        this.relativeLayout = relativeLayout;
        this.playerSpeedView = playerSpeedView;
        this.checkBox = checkBox;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    /**
     * Abstract and nullable; the implementing subclass decides how a DialogState, or null, is
     * applied to mDialog.
     */
    public abstract void setDialog(@Nullable DialogState dialog);
}
