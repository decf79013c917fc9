package com.pelmezo.recording2text.module.other.activity;

import OooOO0.OooO0O0.OooO0OO.OooO0O0;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.OooO00o;

/**
 * Constructing this class registers injection, so subclasses get their fields set without calling
 * inject themselves.
 */
public abstract class Hilt_AccountSecurityActivity extends BaseActivity implements OooO0O0 {
    /**
     * Volatile so the unlocked null check never sees a partly built manager.
     */
    private volatile OooO00o componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_AccountSecurityActivity() {
        registerOnContextAvailableListener();
    }

    // Injects the activity once its context becomes available.
    private void registerOnContextAvailableListener() {
        o0000oO0(new androidx.activity.OooO0Oo.OooO0O0() {
            @Override
            public void OooO00o(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object OooOOo() {
        return getComponentManager().OooOOo();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO00o.OooO00o(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final OooO00o getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so two threads cannot each create a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected OooO00o createComponentManager() {
        return new OooO00o(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so later calls do nothing, even if injection throws.
            injected = true;
            // Throws ClassCastException if the component does not implement
            // AccountSecurityActivityInjector.
            AccountSecurityActivityInjector injector = (AccountSecurityActivityInjector) OooOOo();
            OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
            injector.inject((AccountSecurityActivity) this);
        }
    }
}
