/*
 * Abstract base that SpeakerSetNewActivity extends to receive its dependencies. The constructor
 * registers a listener whose callback runs inject() once the context is available. Unlike its
 * siblings, inject() casts the component to SpeakerSetNewActivityMembersInjector and calls
 * injectSpeakerSetNewActivity. The component comes from an ActivityComponentManager built lazily
 * with double-checked locking, the injected flag limits injection to one pass, and the default
 * view model factory is wrapped for Hilt.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SpeakerSetNewActivity extends BaseActivity
  implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the lock-free null check sees the manager only after it is fully constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SpeakerSetNewActivity() {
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
                    // Only one thread reaches this line per instance, because of the recheck under
                    // the lock.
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
                Hilt_SpeakerSetNewActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector call so repeat callbacks skip re-injection.
            injected = true;
            SpeakerSetNewActivityMembersInjector injector = ((SpeakerSetNewActivityMembersInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectSpeakerSetNewActivity(((SpeakerSetNewActivity) this));
        }
    }
}
