/*
 * Injects AudioSplitActivity's dependencies through Hilt. The constructor registers a context
 * listener, and when the activity gets its context, injectMembers asks the activity component for
 * the injector and fills the subclass's fields. The component manager is built lazily, once, under
 * a lock, and generatedComponent and injection share it.
 */
package com.pelmezo.recording2text.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_AudioSplitActivity extends BaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so that a manager set by one thread is seen whole by another thread on the unlocked
   * null check in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AudioSplitActivity() {
    // The listener is registered in the constructor so that it is in place before the activity
    // receives a context, which is the point when injection runs.
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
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
    // Double-checked locking: the second null test inside the lock keeps two racing threads from
    // building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void injectMembers() {
    if (!injected) {
      // The flag is set before inject runs, so a repeated context callback returns without
      // injecting a second time.
      injected = true;
      AudioSplitActivityInjector injector = ((AudioSplitActivityInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject((AudioSplitActivity) this);
    }
  }
}
