/*
 * Abstract data-binding class for the item_usercenter layout. It exposes an icon view and two text
 * views, and holds a bindable MainMenuViewModel item that a concrete subclass applies through
 * setItem. Its static inflate helpers build the binding with ViewDataBinding.inflateInternal, and
 * the three-argument form uses the default binding component.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.file.viewholder.MainMenuViewModel;

public abstract class BaseTranslateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;

    /**
     * Kept for subclasses, which implement setItem; this class itself never reads or writes it.
     */
    @Bindable
    protected MainMenuViewModel mItem;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    protected BaseTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView animationIcon, ImageView icon, TextView subtitleText, TextView titleText1) {
        // _localFieldCount tells ViewDataBinding how many observable registration slots to
        // allocate for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = icon;
        this.titleText = subtitleText;
        this.subtitleText = titleText1;
    }

    public abstract void setItem(@Nullable MainMenuViewModel item);

    @NonNull
    public static BaseTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for item_usercenter is not a
        // BaseTranslateBinding.
        return (BaseTranslateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_usercenter, parent, attachToParent, component);
    }
}
