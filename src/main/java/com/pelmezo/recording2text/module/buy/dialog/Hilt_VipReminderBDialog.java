package com.pelmezo.recording2text.module.buy.dialog;

import OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO00o;
import OooOO0.OooO0O0.OooO0OO.OooO0O0;
import OooOO0.OooO0O0.OooO0OO.OooO0OO;
import OooOO0.OooO0O0.OooO0OO.OooO0o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.base.dialog.AbsFragmentDialog;

import dagger.hilt.android.internal.managers.OooOO0_2;

/**
 * Base for VipReminderBDialog. The cast in injectIfNecessary throws ClassCastException if any
 * other subclass extends it.
 */
public abstract class Hilt_VipReminderBDialog<T extends ViewDataBinding> extends AbsFragmentDialog<T> implements OooO0O0 {
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked read in getComponentManager never sees a half-built manager
     * from another thread.
     */
    private volatile OooOO0_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_VipReminderBDialog(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object OooOOo() {
        return this.getComponentManager().OooOOo();
    }

    protected OooOO0_2 createComponentManager() {
        return new OooOO0_2(this);
    }

    /**
     * Double-checked locking. Once the manager is set, the unlocked read skips the lock. The
     * second check stops two racing threads from both creating one.
     */
    public final OooOO0_2 getComponentManager() {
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
            // Set before injecting, so a second onAttach, or one re-entered during injection,
            // injects at most once.
            this.injected = true;
            VipReminderBDialogMembersInjector injector = (VipReminderBDialogMembersInjector) this.OooOOo();
            OooO0o.OooO00o(this);
            injector.injectMembers((VipReminderBDialog) this);
        }

    }

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = OooOO0_2.OooO0O0(super.getContext(), this);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // Holds on the first attach, when no wrapper exists yet. Otherwise OooOO0_2.OooO0Oo of the
        // wrapper must be this same activity.
        OooO0OO.OooO0OO(wrapper == null || OooOO0_2.OooO0Oo(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so the check sees the wrapper from any earlier attach and not a
        // fresh one.
        this.ensureContextWrapper();
        this.injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(OooOO0_2.OooO0OO(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public Context getContext() {
        // Returns null only while detached and never wrapped. Once a wrapper exists, it is
        // returned even if super.getContext() is null.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.componentContext;
        }
    }

    @Override
    public androidx.lifecycle.o0000Ooo.OooO0O0 getDefaultViewModelProviderFactory() {
        return OooO00o.OooO0O0(this, super.getDefaultViewModelProviderFactory());
    }
}
