package com.pelmezo.recording2text.module.start.activity;

import OooOO0.OooO0O0.OooO0OO.OooO0O0;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.OooO00o;

/**
 * Base of GuideActivity. It runs field injection once, when the activity's context becomes
 * available.
 */
public abstract class Hilt_GuideActivity extends BaseActivity implements OooO0O0 {
    private volatile OooO00o componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_GuideActivity() {
        // Registered in the constructor so the listener is in place before onCreate makes the
        // context available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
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

    public final OooO00o getComponentManager() {
        // Double-checked locking. The volatile read lets the fast path skip the lock, and the
        // second check under componentLock keeps it to one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for this activity.
     */
    protected OooO00o createComponentManager() {
        return new OooO00o(this);
    }

    /**
     * Injection entry point for subclasses to override and be injected.
     */
    protected void inject() {
        // The flag limits injection to one run, even if inject is called again.
        if (!injected) {
            injected = true;
            GuideActivityInjector guideActivityInjector =
                    ((GuideActivityInjector) OooOOo());
            OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
            // Only valid when this is a GuideActivity. Any other subclass fails the cast.
            guideActivityInjector.inject((GuideActivity) this);
        }
    }
}
