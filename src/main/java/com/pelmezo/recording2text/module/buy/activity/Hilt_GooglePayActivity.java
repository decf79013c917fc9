/*
 * Hilt base for GooglePayActivity that injects its members. The constructor registers a context
 * listener that calls inject, and the injected flag keeps injection to one run. inject casts the
 * lazily built component to GooglePayActivityComponent and injects this instance. The default
 * ViewModel factory is wrapped in Hilt's activity factory so Hilt can supply ViewModels.
 */
package com.pelmezo.recording2text.module.buy.activity;

import android.content.Context;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GooglePayActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so the double-checked null test in componentManager sees a fully built manager
   * written by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_GooglePayActivity() {
    super();
    setupInjection();
  }

  private void setupInjection() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Note that this calls the super function
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
   * The unsafe cast assumes this object is a GooglePayActivity. The component cast throws
   * ClassCastException if the component does not implement GooglePayActivityComponent.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GooglePayActivityComponent) generatedComponent()).injectGooglePayActivity(((GooglePayActivity) UnsafeCasts.<GooglePayActivity>unsafeCast(this)));
    }
  }
}
