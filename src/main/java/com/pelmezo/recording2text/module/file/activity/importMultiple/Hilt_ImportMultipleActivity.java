/*
 * Base class for ImportMultipleActivity that wires it into Hilt dependency injection. The
 * constructor registers a context-available listener, and that listener calls inject() the first
 * time the activity's context exists. inject() gets the component from a lazily created
 * ActivityComponentManager, casts it to ImportMultipleActivityInjector, and hands this activity
 * over to have its fields filled. The default ViewModel factory is wrapped so that ViewModels
 * obtained through it come from Hilt.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ImportMultipleActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set to true before the injector runs, so later calls skip injection even if that first
     * attempt threw.
     */
    private boolean injected = false;

    Hilt_ImportMultipleActivity() {
        initInjection();
    }

    // Injects once the activity's context becomes available.
    private void initInjection() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory rather than replacing it, so Hilt decides for each
        // ViewModel class which factory creates it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the manager
     * exists, and the inner check stops two threads from both creating one.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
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
            injected = true;
            // Throws ClassCastException if the component does not implement
            // ImportMultipleActivityInjector.
            ImportMultipleActivityInjector injector = (ImportMultipleActivityInjector) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectImportMultipleActivity((ImportMultipleActivity) this);
        }
    }
}
