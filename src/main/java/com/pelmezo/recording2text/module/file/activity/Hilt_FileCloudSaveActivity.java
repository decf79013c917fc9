package com.pelmezo.recording2text.module.file.activity;

import OooOO0.OooO0O0.OooO0OO.OooO0O0;

import android.content.Context;

import androidx.lifecycle.o0000Ooo;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.OooO00o;

/**
 * Base for FileCloudSaveActivity. The constructor registers a callback through o0000oO0, and that
 * callback is the only caller of injectIfNecessary here.
 */
public abstract class Hilt_FileCloudSaveActivity extends BaseActivity implements OooO0O0 {
    private volatile OooO00o componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_FileCloudSaveActivity() {
        this.addContextAvailableListener();
    }

    private void addContextAvailableListener() {
        this.o0000oO0(new androidx.activity.OooO0Oo.OooO0O0() {
            @Override
            public void OooO00o(Context context) {
                Hilt_FileCloudSaveActivity.this.injectIfNecessary();
            }
        });
    }

    @Override
    public final Object OooOOo() {
        return this.getComponentManager().OooOOo();
    }

    protected OooO00o createComponentManager() {
        return new OooO00o(this);
    }

    /**
     * Double-checked locking. The volatile field lets later reads skip the lock, and the inner
     * check prevents creating a second manager.
     */
    public final OooO00o getComponentManager() {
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
            // Set before the cast and inject, so repeated callbacks inject at most once. The cast
            // requires this object to be a FileCloudSaveActivity.
            this.injected = true;
            FileCloudSaveActivityMembersInjector injector = (FileCloudSaveActivityMembersInjector) this.OooOOo();
            OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
            injector.injectFileCloudSaveActivity((FileCloudSaveActivity) this);
        }

    }

    @Override
    public o0000Ooo.OooO0O0 getDefaultViewModelProviderFactory() {
        return OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO00o.OooO00o(this, super.getDefaultViewModelProviderFactory());
    }
}
