/*
 * Abstract base that SelectFolderActivity extends to get its fields injected. The constructor adds
 * a context-available listener, and that listener's callback triggers inject(). inject() reads the
 * component from an ActivityComponentManager, created once under a lock, casts it to
 * SelectFolderActivityInjector and injects this activity. A boolean flag limits this to one pass
 * per instance, and the view model factory override lets Hilt view models resolve before falling
 * back to the default factory.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SelectFolderActivity extends BaseActivity
  implements GeneratedComponentManager<Object> {
    /**
     * Null until the first componentManager() call; volatile pairs with the double-checked lock
     * below.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SelectFolderActivity() {
        super();
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles its own view models and passes others to the wrapped default
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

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

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SelectFolderActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Flag flips first so any later inject() call returns without touching the component.
            injected = true;
            SelectFolderActivityInjector injector = ((SelectFolderActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(((SelectFolderActivity) this));
        }
    }
}
