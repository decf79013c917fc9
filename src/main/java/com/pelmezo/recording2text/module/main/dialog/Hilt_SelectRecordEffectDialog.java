/*
 * Base class that connects a bottom-sheet fragment dialog to Hilt dependency injection. It lazily
 * builds a single FragmentComponentManager and wraps the host context so that lookups go through
 * that component. On attach it injects the concrete SelectRecordEffectDialog once, through
 * SelectRecordEffectDialogInjector. The default view-model factory and the layout inflater also go
 * through Hilt, so injected view models and views work inside the dialog.
 */
package com.pelmezo.recording2text.module.main.dialog;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelectRecordEffectDialog<T extends ViewDataBinding> extends AbsFragmentBottomDialog<T>
        implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean injected;

  /**
   * volatile together with the lock in componentManager() forms double-checked locking, so only
   * one manager is created even when calls run at the same time.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  Hilt_SelectRecordEffectDialog(int layoutResourceId) {
    super(layoutResourceId);
  }

  /**
   * The context is wrapped only once; later calls reuse the first wrapper.
   */
  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so when both onAttach overloads run the fragment is
      // still injected only once.
      injected = true;
      ((SelectRecordEffectDialogInjector) generatedComponent()).injectSelectRecordEffectDialog(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach, when there is neither a base context nor a wrapper, this returns null like a
    // detached fragment does, instead of wrapping a null context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    createContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A fragment reattached to a different activity would keep a wrapper bound to the old
    // activity, so this check fails early instead.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
    createContextWrapper();
    injectIfNeeded();
  }
}
