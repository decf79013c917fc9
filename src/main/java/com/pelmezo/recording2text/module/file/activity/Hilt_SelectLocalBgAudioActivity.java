/*
 * Abstract base that SelectLocalBgAudioActivity extends so its dependencies arrive before use. A
 * context-available listener registered during construction calls inject(). inject() pulls the
 * component from a manager that componentManager() creates on first use with double-checked
 * locking, casts it to SelectLocalBgAudioActivityInjector and injects this activity. The injected
 * flag makes later calls no-ops, and getDefaultViewModelProviderFactory wraps the default factory
 * so Hilt can build view models.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SelectLocalBgAudioActivity extends BaseActivity
  implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread skipping the lock never sees a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SelectLocalBgAudioActivity() {
        super();
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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

    /**
     * Protected so a subclass can supply a different manager, and it is called at most once, under
     * the lock in componentManager().
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SelectLocalBgAudioActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Set ahead of the injector call so repeated context callbacks inject only once.
            injected = true;
            SelectLocalBgAudioActivityInjector injector = ((SelectLocalBgAudioActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(((SelectLocalBgAudioActivity) this));
        }
    }
}
