/*
 * Exposes the single animation view of the guide screen for callers. Both inflate overloads go
 * through the library's inflateInternal with this layout id, which builds the concrete binding and
 * returns it under this type. The only state is the final view reference.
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
 * Data binding for fragment_guide_3. It exposes the LottieAnimationView and has no variables.
 */
public abstract class LottieBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * Lets ViewDataBinding set itself up on the root before the animation view is stored.
     */
    protected LottieBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            LottieAnimationView lottieView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieView = lottieView;
    }

    @NonNull
    public static LottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic result is inferred as LottieBinding. This holds only while this layout id
        // compiles to a subclass of this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_3, root, attachToRoot, component);
    }
}
