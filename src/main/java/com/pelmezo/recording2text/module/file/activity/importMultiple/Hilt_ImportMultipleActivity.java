package com.pelmezo.recording2text.module.file.activity.importMultiple;

import OooOO0.OooO0O0.OooO0OO.OooO0O0;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.OooO00o;

/**
 * Base for ImportMultipleActivity. inject casts this to that type, so every subclass must be an
 * ImportMultipleActivity.
 */
public abstract class Hilt_ImportMultipleActivity extends BaseActivity implements OooO0O0 {
    /**
     * volatile so the unlocked read in componentManager sees a fully built manager.
     */
    private volatile OooO00o componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * The listener is registered in the constructor so it exists before any context arrives.
     */
    Hilt_ImportMultipleActivity() {
        initInjection();
    }

    // Injects once the activity's context becomes available.
    private void initInjection() {
        o0000oO0(new androidx.activity.OooO0Oo.OooO0O0() {
            @Override
            public void OooO00o(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object OooOOo() {
        return componentManager().OooOOo();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO00o.OooO00o(this, super.getDefaultViewModelProviderFactory());
    }

    public final OooO00o componentManager() {
        // Double-checked locking: one manager per activity, even when first called from several
        // threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        // The guard makes injection run at most once per instance, even if the callback fires
        // again.
        if (!injected) {
            injected = true;
            ImportMultipleActivityInjector injector = (ImportMultipleActivityInjector) OooOOo();
            OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
            injector.injectImportMultipleActivity((ImportMultipleActivity) this);
        }
    }
}
