/*
 * Defines the abstract data-binding type for one translate list row, inflated from the
 * item_translate_right layout. It exposes the row's groups, Lottie animations, icons, menu labels
 * and text views as public final fields. It also holds two binding variables, a TranslateViewModel
 * and a TranslateItem, which only a concrete subclass assigns through the abstract setters. The
 * static inflate methods go through the data binding library's inflateInternal, and that call
 * returns whichever generated binding is registered for the layout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;

/**
 * Subclasses supply the view references to the constructor and implement the two setters that turn
 * variable changes into rebinds.
 */
public abstract class TranslateMenuBinding extends ViewDataBinding {

    /**
     * ConstraintLayout Group fields let one visibility change show or hide every view the group
     * references at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupPrimary;

    @NonNull
    public final androidx.constraintlayout.widget.Group groupSecondary;

    /**
     * Lottie views are fields so the binding can swap or play animations on them without looking
     * them up by id again.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationPending;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationRecording;

    @NonNull
    public final android.widget.ImageView iconLeft;

    @NonNull
    public final android.widget.ImageView iconRight;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat menuContainer;

    @NonNull
    public final android.view.View dividerView;

    /**
     * Text labels of the row's pop-up menu, kept together with menuContainer so a click handler
     * can be attached to each.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView menuCopyText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView menuEditText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView menuDeleteText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView menuFullScreenText;

    @NonNull
    public final android.widget.TextView contentText;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;
    /**
     * Stays null until setViewModel runs, so any code that reads it must check for null.
     */
    protected com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel mViewModel;
    /**
     * Backing field for getItem; it is written by the subclass's setItem.
     */
    protected com.pelmezo.recording2text.file.viewholder.TranslateItem mItem;

    /**
     * Arguments arrive in the subclass's order and are matched to fields by position. The first
     * three go to ViewDataBinding, and _localFieldCount sizes its table of observable
     * registrations.
     */
    protected TranslateMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
, androidx.constraintlayout.widget.Barrier menuBarrier, androidx.constraintlayout.widget.Group groupPrimary, androidx.constraintlayout.widget.Group groupSecondary, com.airbnb.lottie.LottieAnimationView animationPending, com.airbnb.lottie.LottieAnimationView animationRecording, android.widget.ImageView iconLeft, android.widget.ImageView iconRight, androidx.appcompat.widget.LinearLayoutCompat menuContainer, android.view.View dividerView, androidx.appcompat.widget.AppCompatTextView menuCopyText, androidx.appcompat.widget.AppCompatTextView menuEditText, androidx.appcompat.widget.AppCompatTextView menuDeleteText, androidx.appcompat.widget.AppCompatTextView menuFullScreenText, androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView contentText, android.widget.TextView spinner, android.widget.TextView titleText, android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupPrimary = groupPrimary;
        this.groupSecondary = groupSecondary;
        this.animationPending = animationPending;
        this.animationRecording = animationRecording;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.menuContainer = menuContainer;
        this.dividerView = dividerView;
        this.menuCopyText = menuCopyText;
        this.menuEditText = menuEditText;
        this.menuDeleteText = menuDeleteText;
        this.menuFullScreenText = menuFullScreenText;
        this.contentText = contentText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }


    /**
     * Abstract, so the concrete binding decides how a new view model is stored and when it is
     * rebound.
     */
    public abstract void setViewModel(@Nullable com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel ViewModel);

    /**
     * Returns the last item given to setItem, or null if none has been set.
     */
    @Nullable
    public com.pelmezo.recording2text.file.viewholder.TranslateItem getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable com.pelmezo.recording2text.file.viewholder.TranslateItem Item);

    /**
     * Uses DataBindingUtil's default component, which stays null unless one was installed with
     * setDefaultComponent. When attachToParent is true the inflated root is added to parent, and
     * parent also supplies layout params when it is not null.
     */
    @NonNull
    public static TranslateMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form but with a caller-chosen binding component.
     */
    @Deprecated
    @NonNull
    public static TranslateMenuBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent,
                                               @Nullable Object component) {
        return inflateInternal(inflater, R.layout.item_translate_right,
                parent, attachToParent, component);
    }

}
