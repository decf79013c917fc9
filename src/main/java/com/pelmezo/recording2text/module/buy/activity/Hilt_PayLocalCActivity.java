/*
 * Hilt base for PayLocalCActivity. When the context becomes available, inject casts the lazily
 * created component to PayLocalCActivityMembersInjector and calls injectMembers with this, with a
 * flag so it runs once. The component manager is created on first use by double-checked locking on
 * componentLock. The default ViewModel factory is wrapped in Hilt's activity-level factory.
 */
package com.pelmezo.recording2text.module.buy.activity;

import android.content.Context;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayLocalCActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  /**
   * Final and created with the instance, so the lock exists before any thread reaches
   * componentManager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_PayLocalCActivity() {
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

  /**
   * Wraps the superclass factory in Hilt's activity-level factory and passes it along, rather than
   * replacing it.
   */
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
   * The flag is set before the component is resolved, so a failure while resolving it leaves
   * injection marked as done.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PayLocalCActivityMembersInjector) generatedComponent()).injectMembers(((PayLocalCActivity) UnsafeCasts.<PayLocalCActivity>unsafeCast(this)));
    }
  }
}
