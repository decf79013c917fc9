/*
 * Gives an activity Hilt field injection. A context listener registered in the constructor calls
 * inject, which takes the activity component, treats it as a FileSearchActivityMembersInjector and
 * fills this FileSearchActivity's fields. The component comes from an ActivityComponentManager
 * that is built lazily, once per instance. The default view-model factory is wrapped by Hilt's
 * activity factory.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_FileSearchActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a manager created under the lock is fully visible to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a repeated context callback leaves the fields untouched.
   */
  private boolean injected = false;

  Hilt_FileSearchActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // Injection runs once a context is available.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so threads that both saw null still create only one
        // manager.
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
      FileSearchActivityMembersInjector injector = (FileSearchActivityMembersInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectFileSearchActivity((FileSearchActivity) this);
    }
  }
}
