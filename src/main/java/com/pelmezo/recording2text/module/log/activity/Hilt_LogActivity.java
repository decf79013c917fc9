package com.pelmezo.recording2text.module.log.activity;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Abstract base for LogActivity. inject() casts this to LogActivity, so LogActivity is the only
 * class that may extend it.
 */
public abstract class Hilt_LogActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a manager created under the lock is seen fully built by threads that read it
   * without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_LogActivity() {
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists. The inner check stops two threads
    // that both saw null from each creating one.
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
      // Set before injecting, so a repeated callback never injects twice. If injection throws, it
      // is not retried.
      injected = true;
      LogActivityInjector injector = ((LogActivityInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectLogActivity(((LogActivity) this));
    }
  }
}
