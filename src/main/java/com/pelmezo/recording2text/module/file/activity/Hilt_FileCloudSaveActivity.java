/*
 * Base for FileCloudSaveActivity that ties a BaseActivity to Hilt. The first context-available
 * callback gets the component from a lazily built ActivityComponentManager and injects the
 * activity once. getDefaultViewModelProviderFactory wraps the superclass factory through
 * DefaultViewModelFactories.
 */
package com.pelmezo.recording2text.module.file.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base for FileCloudSaveActivity. The constructor registers a callback through
 * addContextAvailableListener, and that callback is the only caller of injectIfNecessary here.
 */
public abstract class Hilt_FileCloudSaveActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that skips the lock in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so a repeated callback does nothing and a failed injection is not
     * retried.
     */
    private boolean injected = false;

    Hilt_FileCloudSaveActivity() {
        this.addContextAvailableListener();
    }

    private void addContextAvailableListener() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_FileCloudSaveActivity.this.injectIfNecessary();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * Reached at most once per instance, inside the lock of getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            // Here the component must implement FileCloudSaveActivityMembersInjector, whose method
            // is injectFileCloudSaveActivity, or a ClassCastException is thrown.
            FileCloudSaveActivityMembersInjector injector = (FileCloudSaveActivityMembersInjector) this.generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Also throws ClassCastException for any subclass that is not a FileCloudSaveActivity.
            injector.injectFileCloudSaveActivity((FileCloudSaveActivity) this);
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
