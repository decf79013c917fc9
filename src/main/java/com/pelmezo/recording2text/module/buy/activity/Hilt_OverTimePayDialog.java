/*
 * Hilt base for the OverTimePayDialog fragment dialog built on AbsFragmentBottomDialog. In
 * onAttach it wraps the host context with FragmentComponentManager.createContextWrapper. It then
 * casts its lazily built component to OverTimePayDialogComponent and injects itself, with the
 * injected flag keeping injection to one run. getContext and onGetLayoutInflater both hand out
 * wrapped contexts that lead to the fragment's component.
 */
package com.pelmezo.recording2text.module.buy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.dialog.AbsFragmentBottomDialog;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OverTimePayDialog<T extends ViewDataBinding> extends AbsFragmentBottomDialog<T>
    implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  /**
   * Set in the constructor, not at declaration; it must be non-null before componentManager runs,
   * because synchronizing on null throws.
   */
  private Object componentLock;

  private boolean injected;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((OverTimePayDialogComponent) generatedComponent()).injectOverTimePayDialog(((OverTimePayDialog) UnsafeCasts.<OverTimePayDialog>unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while detached before any wrapper has been built; after that the wrapper
    // is returned even if the fragment is later detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Note that this calls the super function
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // In androidx fragments, super.onAttach(context) also calls onAttach(Activity) when the host
    // is an activity, so both overloads reach inject and the injected flag turns the second call
    // into a no-op.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wrapping the inflater's context lets inflated views reach the fragment's component through
    // their context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
            super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A retained fragment attached to a different activity would still hold the old wrapper;
    // checkState then throws IllegalStateException with this message.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    initContextWrapper();
    inject();
  }

  protected Hilt_OverTimePayDialog(int contentLayoutId) {
    super(contentLayoutId);
    injected = false;
    componentLock = new Object();
  }
}
