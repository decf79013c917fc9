/*
 * Injects AudioFadeinoutActivity's dependencies through Hilt. The listener added in the
 * constructor calls inject, which obtains the activity component from an ActivityComponentManager
 * created on first request and injects into this instance typed as AudioFadeinoutActivity.
 * generatedComponent reads from that one manager, and the view model factory is wrapped so Hilt
 * can create view models.
 */
package com.pelmezo.recording2text.module.record.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * A generated base class for the Activity; its dependencies are injected once a context is available.
 */
public abstract class Hilt_AudioFadeinoutActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the manager written under the lock is seen fully built by threads that read it
   * without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Ensures a single injection per instance.
   */
  private boolean injected = false;

  Hilt_AudioFadeinoutActivity() {
    super();
    registerInjectCallback();
  }

  private void registerInjectCallback() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory, which it receives for view models Hilt
    // does not supply.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // Locks only while the manager is null, and re-checks inside the lock so two threads cannot
    // each create a manager.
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
    // Called at most once per instance, and protected so a subclass can supply its own manager.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before injecting, so a repeated call finds it true and skips injection.
    if (!injected) {
      injected = true;
      ((AudioFadeinoutActivityInjector) generatedComponent()).inject(UnsafeCasts.<AudioFadeinoutActivity>unsafeCast(this));
    }
  }

}
