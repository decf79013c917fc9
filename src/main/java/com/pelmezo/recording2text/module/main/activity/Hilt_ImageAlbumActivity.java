/*
 * Base class for ImageAlbumActivity that performs Hilt field injection. The constructor registers
 * a context-available callback that calls inject(). inject() gets the component from the lazily
 * created ActivityComponentManager and passes the activity to injectImageAlbumActivity. The class
 * also swaps in Hilt's ViewModel factory.
 */
package com.pelmezo.recording2text.module.main.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ImageAlbumActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Built at most once by the double-checked locking in getComponentManager. volatile makes sure
     * other threads see it fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() a one-time step even if the callback fires again.
     */
    private boolean injected = false;

    Hilt_ImageAlbumActivity() {
        registerInjectCallback();
    }

    // Injects dependencies once the activity has a context.
    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // ComponentActivity fires this from its onCreate, so the fields are set once that
                // super call has returned.
                Hilt_ImageAlbumActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates Hilt view models and passes every other request to the parent
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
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

    /**
     * The cast succeeds only when this object really is an ImageAlbumActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ImageAlbumActivityInjector) generatedComponent()).injectImageAlbumActivity((ImageAlbumActivity)
                    dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
