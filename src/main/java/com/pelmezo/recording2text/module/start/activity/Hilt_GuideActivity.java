/*
 * Base activity that connects GuideActivity to a Hilt activity component. The constructor
 * registers a listener that calls inject once a context is available while the activity is being
 * created. inject gets the component from an ActivityComponentManager that is created lazily under
 * a lock. It casts that component to GuideActivityInjector and injects the GuideActivity subclass,
 * at most once. The default ViewModel factory is also routed through Hilt.
 */
package com.pelmezo.recording2text.module.start.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_GuideActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Being volatile, together with the second null check under componentLock, makes the lazy
     * creation double-checked, so concurrent callers share one manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so a repeated inject call, for example from a subclass override, does
     * nothing.
     */
    private boolean injected = false;

    Hilt_GuideActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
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
        // Wraps the superclass factory so that Hilt can supply ViewModels it knows, while other
        // ViewModels fall back to the original factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injection entry point for subclasses to override and be injected.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            GuideActivityInjector guideActivityInjector =
                    ((GuideActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // The cast requires this object to be a GuideActivity. The package-private constructor
            // limits subclasses to this package.
            guideActivityInjector.inject((GuideActivity) this);
        }
    }
}
