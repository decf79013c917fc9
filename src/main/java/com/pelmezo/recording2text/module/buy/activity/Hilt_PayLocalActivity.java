/*
 * Hilt base for PayLocalActivity. An OnContextAvailableListener added in the constructor triggers
 * injection once the activity has a context. The component comes from an ActivityComponentManager
 * created on first use under componentLock, and it is cast to PayLocalActivityComponent to inject
 * this instance. ViewModels from the default factory go through Hilt's activity factory, which
 * wraps the superclass factory.
 */
package com.pelmezo.recording2text.module.buy.activity;

import android.content.Context;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayLocalActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting so that later context callbacks skip injection; it is never reset.
   */
  private boolean injected = false;

  Hilt_PayLocalActivity() {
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

  /**
   * Double-checked locking: the unlocked check keeps later calls cheap, and the second check under
   * the lock stops two threads from each creating a manager.
   */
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PayLocalActivityComponent) generatedComponent()).injectPayLocalActivity(((PayLocalActivity) UnsafeCasts.<PayLocalActivity>unsafeCast(this)));
    }
  }
}
