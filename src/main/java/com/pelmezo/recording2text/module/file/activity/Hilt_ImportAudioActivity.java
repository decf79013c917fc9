/*
 * Abstract base that ImportAudioActivity extends so its dependencies are filled in before use. The
 * constructor registers a context-available listener. When that listener fires, inject() lazily
 * builds an ActivityComponentManager through componentManager(), casts the component to
 * ImportAudioActivityInjector and passes it this activity. The injected flag keeps that to at most
 * once per instance, and the default ViewModel factory is wrapped so Hilt can supply view models.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ImportAudioActivity extends BaseActivity
  implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked read in componentManager() sees a fully built manager without
     * taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_ImportAudioActivity() {
        super();
        // Registered in the constructor so the listener exists before onCreate dispatches
        // context-available callbacks.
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ImportAudioActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a second callback on the same instance skips the injector.
            injected = true;
            ImportAudioActivityInjector injector = ((ImportAudioActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(((ImportAudioActivity) this));
        }
    }
}
