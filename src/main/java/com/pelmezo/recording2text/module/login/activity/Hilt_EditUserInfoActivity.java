package com.pelmezo.recording2text.module.login.activity;

import OooOO0.OooO0O0.OooO0OO.OooO0O0;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.OooO00o;

/**
 * Abstract base for EditUserInfoActivity. inject() casts this to EditUserInfoActivity, so that is
 * the only class that may extend it.
 */
public abstract class Hilt_EditUserInfoActivity extends BaseActivity implements OooO0O0 {
  /**
   * Volatile, so a manager created under the lock is seen fully built by threads that read it
   * without locking.
   */
  private volatile OooO00o componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_EditUserInfoActivity() {
    super();
    // The listener calls inject() when it receives a Context, so every instance gets injected
    // without any subclass code.
    registerInjectListener();
  }

  private void registerInjectListener() {
    o0000oO0(new androidx.activity.OooO0Oo.OooO0O0() {
      @Override
      public void OooO00o(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object OooOOo() {
    return getComponentManager().OooOOo();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO00o.OooO00o(this, super.getDefaultViewModelProviderFactory());
  }

  public final OooO00o getComponentManager() {
    // The outer check avoids the lock once the manager exists. The inner check keeps two racing
    // threads from both creating one.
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
  protected OooO00o createComponentManager() {
    return new OooO00o(this);
  }

  // Injects the activity's fields once, when its context becomes available.
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a second callback never injects twice. A failed injection is not
      // retried.
      injected = true;
      EditUserInfoActivityInjector injector = ((EditUserInfoActivityInjector) OooOOo());
      OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
      injector.injectEditUserInfoActivity(((EditUserInfoActivity) this));
    }
  }
}
