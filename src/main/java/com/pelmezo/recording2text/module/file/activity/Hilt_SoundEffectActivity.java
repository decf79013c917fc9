/*
 * Abstract base that SoundEffectActivity extends to have its fields injected. Its constructor
 * registers a listener that calls inject() when the context becomes available. inject() gets the
 * component from a lazily created ActivityComponentManager, casts it to
 * SoundEffectActivityInjector and injects this activity once, tracked by a flag. The view model
 * factory is wrapped so Hilt can create view models and others fall back to the default factory.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SoundEffectActivity extends BaseActivity
  implements GeneratedComponentManager<Object> {
    /**
     * Volatile read lets componentManager() skip the lock once the manager exists.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SoundEffectActivity() {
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
            // The lock object is private and final, so only this class's own calls contend for it.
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
                Hilt_SoundEffectActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Flipped before injecting so a second context callback does nothing.
            injected = true;
            SoundEffectActivityInjector injector = ((SoundEffectActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(((SoundEffectActivity) this));
        }
    }
}
