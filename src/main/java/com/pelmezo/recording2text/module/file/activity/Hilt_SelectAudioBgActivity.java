/*
 * Abstract base that SelectAudioBgActivity extends to receive its dependencies. Construction
 * registers a listener that calls inject() once the activity's context is available. inject()
 * obtains the component from a lazily created ActivityComponentManager, casts it to
 * SelectAudioBgActivityInjector and injects this instance, guarded by a flag so it runs only once.
 * ViewModel lookups go through a factory that wraps the default one so Hilt-provided view models
 * can be created.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SelectAudioBgActivity extends BaseActivity
  implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SelectAudioBgActivity() {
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
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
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
                // androidx ComponentActivity dispatches this at the start of onCreate, so fields
                // are set before subclass code in onCreate reads them.
                Hilt_SelectAudioBgActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Guards against repeat listener calls re-running injection on the same instance.
            injected = true;
            SelectAudioBgActivityInjector injector = ((SelectAudioBgActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(((SelectAudioBgActivity) this));
        }
    }
}
