/*
 * Base for VipReminderBDialog that ties an AbsFragmentDialog to Hilt. Each onAttach overload wraps
 * the host context once into componentContext. It then casts the component from the lazily built
 * FragmentComponentManager to VipReminderBDialogMembersInjector and injects this dialog once.
 * getContext and onGetLayoutInflater return wrapped contexts, and the default ViewModel factory is
 * routed through DefaultViewModelFactories.
 */
package com.pelmezo.recording2text.module.buy.dialog;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.base.dialog.AbsFragmentDialog;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VipReminderBDialog<T extends ViewDataBinding> extends AbsFragmentDialog<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    /**
     * Volatile so that a thread skipping the lock in getComponentManager sees a fully built
     * manager, never a half-set one.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set to true before injecting, so a second onAttach, or a call back into injectIfNecessary
     * during injection, does nothing; if injection throws, it is not retried.
     */
    private boolean injected = false;

    Hilt_VipReminderBDialog(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * Reached at most once per instance through getComponentManager, inside its lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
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
            VipReminderBDialogMembersInjector injector = (VipReminderBDialogMembersInjector) this.generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // Throws ClassCastException at attach for any subclass that is not a
            // VipReminderBDialog.
            injector.injectMembers((VipReminderBDialog) this);
        }

    }

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            // super.getContext() bypasses the override below, which calls this method and would
            // otherwise recurse without end.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // Holds on the first attach, when no wrapper exists yet. Otherwise FragmentComponentManager.findActivity of the
        // wrapper must be this same activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Builds a new wrapper on each call instead of reusing componentContext.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public Context getContext() {
        // Null only before the first attach; once the wrapper exists it is returned even if the
        // host context is gone.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.componentContext;
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
