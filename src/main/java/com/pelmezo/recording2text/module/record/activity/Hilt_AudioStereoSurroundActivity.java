/*
 * Gives AudioStereoSurroundActivity Hilt field injection. Once the activity has a context, the
 * registered listener calls injectMembers. That method takes the injector from the lazily created
 * activity component and injects the subclass once. View models are created through a factory that
 * wraps the default factory from BaseActivity.
 */
package com.pelmezo.recording2text.module.record.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_AudioStereoSurroundActivity extends BaseActivity implements
    dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Shared by generatedComponent and injectMembers. It is null until the first call to
   * getComponentManager and is then never replaced.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock object is used rather than this, so outside code that synchronizes on the
   * activity cannot block creation of the manager.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AudioStereoSurroundActivity() {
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
    // Hilt's activity factory falls back to the superclass's default factory for view models that
    // it does not create.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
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
      // Guards against a second injection if onContextAvailable fires more than once for this
      // instance.
      injected = true;
      AudioStereoSurroundActivityInjector injector = ((AudioStereoSurroundActivityInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject((AudioStereoSurroundActivity) this);
    }
  }
}
