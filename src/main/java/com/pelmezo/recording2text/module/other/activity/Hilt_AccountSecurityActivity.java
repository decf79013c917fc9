/*
 * Base activity that builds a Hilt activity component on first use and injects the concrete
 * AccountSecurityActivity once its context is attached. The constructor registers a context
 * listener whose callback runs inject, which casts the component to
 * AccountSecurityActivityInjector and passes it this activity. generatedComponent and the
 * ViewModel factory both go through getComponentManager, which creates the manager on first use
 * under a lock.
 */
package com.pelmezo.recording2text.module.other.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_AccountSecurityActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * A private monitor, so the lazy creation does not lock on the activity object itself.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so the component's inject runs at most once per instance.
     */
    private boolean injected = false;

    Hilt_AccountSecurityActivity() {
        // Registered before any context exists, so injection fires when the context is attached,
        // ahead of onCreate in ComponentActivity.
        registerOnContextAvailableListener();
    }

    // Injects the activity once its context becomes available.
    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's activity factory so ViewModels can come from the
        // component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating two managers; volatile makes the stored reference visible to
                    // other threads.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting so a second callback or a subclass call to inject returns
            // without injecting again.
            injected = true;
            // Throws ClassCastException unless the generated component implements
            // AccountSecurityActivityInjector.
            AccountSecurityActivityInjector injector = (AccountSecurityActivityInjector) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // This cast succeeds only when the running instance is an AccountSecurityActivity.
            injector.inject((AccountSecurityActivity) this);
        }
    }
}
