/*
 * Supplies Hilt dependency injection for VoiceChangerRecorderActivity. The constructor registers a
 * context listener that calls inject(). inject() gets the activity component through
 * getComponentManager(), which builds one ActivityComponentManager on first use and returns the
 * same one afterwards. It then passes the activity to VoiceChangerRecorderInjector. The default
 * ViewModel factory is also routed through Hilt, so view models requested from this activity can
 * come from the component.
 */
package com.pelmezo.recording2text.module.record.activity.recorder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VoiceChangerRecorderActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager written inside the lock is visible to the unsynchronized first
     * check in getComponentManager() on another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Makes inject() idempotent: once true, later calls do nothing.
     */
    private boolean injected = false;

    Hilt_VoiceChangerRecorderActivity() {
        super();
        // Registering in the constructor puts the listener in place before the activity receives
        // its context, so injection happens before subclass code that runs on or after context
        // availability.
        this.registerInjectCallback();
    }

    // Members are injected as soon as the activity has a context.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VoiceChangerRecorderActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the delegate for the Hilt activity factory, so view
        // models Hilt does not handle still come from the normal factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer null check skips the lock once a manager exists, and
        // the inner check stops two threads that both saw null from each creating a manager.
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
        // Subclasses may override this to supply a different manager; getComponentManager() calls
        // it at most once per activity.
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a call to inject() made during
            // injection returns at once. The cast throws ClassCastException if the component does
            // not implement VoiceChangerRecorderInjector.
            this.injected = true;
            ((VoiceChangerRecorderInjector) this.generatedComponent()).injectActivity(UnsafeCasts.<VoiceChangerRecorderActivity>unsafeCast(this));
        }
    }
}
