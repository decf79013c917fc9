/*
 * Gives the translate activity Hilt field injection that runs once, triggered by a listener that
 * the constructor registers for when a context becomes available. componentManager() lazily
 * creates one ActivityComponentManager behind a lock. inject() casts that manager's component to
 * TranslateActivityInjector. It also replaces the default ViewModel factory so Hilt can provide
 * view models for this activity.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_TranslateActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so the first, unlocked null check in componentManager() is reliable across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TranslateActivity() {
    super();
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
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
    // Returns Hilt's factory layered over the superclass default, so both Hilt and non-Hilt view
    // models can be created.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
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

  protected void inject() {
    if (!injected) {
      // Marked first so injection happens once per instance, even if inject() is called again.
      injected = true;
      ((TranslateActivityInjector) generatedComponent())
          .inject(
              dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
