/*
 * Abstract fragment base that wires a ToolsFragment to Hilt on first attach. It also wraps the
 * fragment's context, layout inflater and default view-model factory with component-aware
 * versions. Both onAttach overloads build the context wrapper and then call injectOnce. injectOnce
 * casts the lazily made component to ToolsFragmentCallback and hands this fragment to
 * onToolsFragmentSelected. The component manager is created once, under a lock, and reused by
 * every later call.
 */
package com.pelmezo.recording2text.module.main.fragment;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.fragment.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ToolsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Lazily made from super.getContext(); once made it is never replaced for this instance.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile, so the unlocked read in componentManager sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps the component call to one run per instance, whichever attach overload runs first.
     */
    private boolean injected = false;

    private void initContextWrapper() {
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
        // Before any attach there is neither a host context nor a wrapper, so null is returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked: only the first callers contend for componentManagerLock, and the inner
        // recheck keeps creation to one manager.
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

    // Injects the fragment's dependencies only on the first attach.
    protected void injectOnce() {
        if (!injected) {
            // Set first, so a failure in the call below is not repeated on another attach.
            injected = true;
            // The component is cast to ToolsFragmentCallback. A component that does not implement
            // that interface fails here with ClassCastException.
            ToolsFragmentCallback callback = (ToolsFragmentCallback) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            callback.onToolsFragmentSelected((ToolsFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflated views get a context tied to this fragment's component rather than the bare host
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // If a wrapper already exists, the new activity must be the one it was built for;
        // otherwise this fails with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}
