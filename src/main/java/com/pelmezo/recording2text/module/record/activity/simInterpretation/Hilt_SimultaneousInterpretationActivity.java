/*
 * Ties the simultaneous interpretation activity to Hilt and fills its injected fields once. The
 * constructor registers a context-available listener, so inject() runs as soon as the activity has
 * a context. inject() gets the activity component from componentManager(), which builds it lazily
 * under a lock, and casts it to SimultaneousInterpretationActivityInjector. The default ViewModel
 * factory is also swapped so Hilt can supply view models.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SimultaneousInterpretationActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager written
   * by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SimultaneousInterpretationActivity() {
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
    // Wraps the superclass factory so that Hilt view models come from the component and other view
    // models fall back to the default factory.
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
      // Set before the injection call so that a repeated or re-entrant inject() becomes a no-op.
      injected = true;
      ((SimultaneousInterpretationActivityInjector) generatedComponent())
          .inject(
              dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
