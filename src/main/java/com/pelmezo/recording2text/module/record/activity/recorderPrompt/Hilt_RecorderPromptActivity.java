/*
 * Supplies Hilt dependency injection for RecorderPromptActivity. A context listener added in the
 * constructor triggers inject(), which obtains the activity component through
 * getComponentManager(). That method builds a single ActivityComponentManager on first use and
 * returns it thereafter. The component is then cast to RecorderPromptActivityInjector to fill the
 * activity's fields. The default ViewModel factory is wrapped so view models can be provided by
 * Hilt.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecorderPromptActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager assigned under the lock is visible to the first, unlocked null
     * check.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Prevents a second injection: after the first call to inject(), later calls return without
     * effect.
     */
    private boolean injected = false;

    Hilt_RecorderPromptActivity() {
        super();
        // Adding the listener during construction ensures it is in place before the context
        // arrives, so the fields are injected early.
        this.registerInjectCallback();
    }

    // Members are injected as soon as the activity has a context.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RecorderPromptActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses the superclass factory as the delegate for view models outside Hilt's control.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: no lock once the manager exists, and only one manager is created
        // even if two threads race on the first call.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        // Hook for substituting a manager; getComponentManager() calls it at most once.
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set first, so a call to inject() made during injection finds it true and
            // returns. The component must implement RecorderPromptActivityInjector, or the cast
            // throws ClassCastException.
            this.injected = true;
            ((RecorderPromptActivityInjector) this.generatedComponent()).injectActivity(UnsafeCasts.<RecorderPromptActivity>unsafeCast(this));
        }

    }
}
