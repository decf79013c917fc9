package com.pelmezo.recording2text.module.login.activity;


import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base for EditUserInfoActivity. inject() casts this to EditUserInfoActivity, so that is
 * the only class that may extend it.
 */
public abstract class Hilt_EditUserInfoActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a manager created under the lock is seen fully built by threads that read it
   * without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_EditUserInfoActivity() {
    super();
    // The listener calls inject() when it receives a Context, so every instance gets injected
    // without any subclass code.
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer check avoids the lock once the manager exists. The inner check keeps two racing
    // threads from both creating one.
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
   *
   * <p>Subclasses can override this method to provide another manager implementation, or to delegate to the
   * <code>super</code> implementation to fall back on the default behavior.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's fields once, when its context becomes available.
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a second callback never injects twice. A failed injection is not
      // retried.
      injected = true;
      EditUserInfoActivityInjector injector = ((EditUserInfoActivityInjector) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      injector.injectEditUserInfoActivity(((EditUserInfoActivity) this));
    }
  }
}
