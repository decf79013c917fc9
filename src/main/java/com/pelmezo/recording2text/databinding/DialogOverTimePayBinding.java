/*
 * Declares the view fields and the variable slots for a data-binding layout that pairs an
 * OverTimePayDialog with a BuyPayViewModel. The constructor receives views that have already been
 * resolved and stores them as public final fields. The dialog and the view model sit in protected
 * fields that sit beside the abstract setters. There is no inflate or bind here, so instances come
 * from a concrete subclass that extends ViewDataBinding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.module.buy.activity.OverTimePayDialog;

public abstract class DialogOverTimePayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ConstraintLayout firstConstraintLayout;

    @NonNull
    public final ConstraintLayout secondConstraintLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final CheckBox firstCheckBox;

    @NonNull
    public final CheckBox secondCheckBox;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout thirdLinearLayout;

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

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView ninthText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final TextView eleventhText;

    /**
     * Starts as null, and both setters accept null, so any binding logic that reads mDialog or
     * mViewModel must allow for the value being absent.
     */
    protected OverTimePayDialog mDialog;

    protected BuyPayViewModel mViewModel;

    protected DialogOverTimePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView firstImage, ConstraintLayout firstConstraintLayout,
            ConstraintLayout secondConstraintLayout, TextView firstText, CheckBox firstCheckBox,
            CheckBox secondCheckBox, ImageView secondImage, ImageView thirdImage,
            ImageView fourthImage, LinearLayout firstLinearLayout,
            LinearLayout secondLinearLayout, ConstraintLayout thirdConstraintLayout,
            LinearLayout thirdLinearLayout, Space space, TextView secondText,
            TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText,
            TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText,
            TextView eleventhText) {
        // The super call has to come first in Java, so the ViewDataBinding base is set up before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.firstConstraintLayout = firstConstraintLayout;
        this.secondConstraintLayout = secondConstraintLayout;
        this.firstText = firstText;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdImage = thirdImage;
        this.firstLinearLayout = firstLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
    }

    /**
     * Abstract and nullable, so each concrete binding decides how the dialog reaches mDialog and
     * what follows from the change.
     */
    public abstract void setDialog(@Nullable OverTimePayDialog dialog);

    /**
     * Also abstract and nullable; the concrete binding decides how the view model reaches
     * mViewModel.
     */
    public abstract void setViewModel(@Nullable BuyPayViewModel viewModel);
}
