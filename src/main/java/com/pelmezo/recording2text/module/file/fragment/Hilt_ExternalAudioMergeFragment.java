/*
 * Base class that connects ExternalAudioMergeFragment to Hilt. On attach, it wraps the host
 * context in a ContextWrapper from FragmentComponentManager and then injects once through
 * ExternalAudioMergeFragmentInjector, which it gets from a lazily built component. getContext
 * hands out that wrapper instead of the raw context. The layout inflater is also built on a
 * wrapped context, so views inflated here see the fragment's component. Both onAttach overloads
 * run the same wrap-then-inject steps, and the Activity overload first rejects reattaching to a
 * different activity.
 */
package com.pelmezo.recording2text.module.file.fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.fragment.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ExternalAudioMergeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach or until getContext is called while the superclass has a
     * context. After that, the same wrapper is reused.
     */
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    // Lazily creates the fragment's context wrapper.
    private void initInjection() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when neither a host context nor a wrapper exists. Once the wrapper is
        // built, it keeps being returned even after the superclass context goes null, for example
        // after detach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initInjection();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on a volatile field, so only one FragmentComponentManager is ever
     * created for this fragment.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before injecting. If both onAttach overloads run for one attach, or the cast
     * below throws, later calls do nothing.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ExternalAudioMergeFragmentInjector injector = (ExternalAudioMergeFragmentInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectExternalAudioMergeFragment((ExternalAudioMergeFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initInjection();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Builds a fresh wrapper around the parent inflater's context on each call, separate from
        // contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On the first attach the wrapper is null and the check passes. On a later attach, the
        // wrapper must resolve to this same activity, otherwise checkState throws with this
        // message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjection();
        inject();
    }
}
