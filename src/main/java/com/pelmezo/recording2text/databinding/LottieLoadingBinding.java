/*
 * Abstract base whose concrete subclass, created by ViewDataBinding.inflateInternal, receives the
 * animation view through the protected constructor. Both inflate overloads end in that single
 * call.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;

/**
 * Data binding for fragment_guide_1. It exposes the LottieAnimationView and declares no variables.
 */
public abstract class LottieLoadingBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;

    protected LottieLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
    }

    @NonNull
    public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to the inflater, so with attachToRoot true the view is
        // added to root while it is inflated.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_1, root, attachToRoot, component);
    }
}
