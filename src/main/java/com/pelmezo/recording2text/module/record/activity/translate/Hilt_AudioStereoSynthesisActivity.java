/*
 * Connects the audio stereo synthesis activity to Hilt and injects its fields once. The
 * constructor registers a listener that calls inject() when the activity's context becomes
 * available. inject() gets the activity component through componentManager(), which creates the
 * manager on first use under double-checked locking. It then casts the component to
 * AudioStereoSynthesisActivityInjector and passes this activity to it.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_AudioStereoSynthesisActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so a thread reading it outside the lock sees either null or a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AudioStereoSynthesisActivity() {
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
    // Lets Hilt create view models annotated for injection, and delegates any other view model to
    // the superclass factory.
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
      // Flipped before injecting, so a second listener callback or nested call skips injection.
      injected = true;
      ((AudioStereoSynthesisActivityInjector) generatedComponent())
          .inject(
              dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
