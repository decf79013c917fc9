/*
 * Abstract base for the generated binding, where the protected constructor receives the animation
 * view from a concrete subclass. Both inflate overloads funnel into
 * ViewDataBinding.inflateInternal, which builds that subclass.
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
 * Data binding for fragment_guide_2. It exposes the LottieAnimationView and has no variables.
 */
public abstract class LottieSplashBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;

    protected LottieSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
    }

    @NonNull
    public static LottieSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the component registered through DataBindingUtil as the default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LottieSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflater receives root and attachToRoot unchanged, so the caller chooses whether the
        // view is attached during inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_2, root, attachToRoot, component);
    }
}
