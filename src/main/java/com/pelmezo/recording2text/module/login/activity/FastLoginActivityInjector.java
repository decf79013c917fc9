package com.pelmezo.recording2text.module.login.activity;

// Implemented by the generated component to inject FastLoginActivity.
public interface FastLoginActivityInjector {
  /**
   * Called once per activity instance, from inject() in Hilt_FastLoginActivity.
   */
  public void injectFastLoginActivity(FastLoginActivity activity);
}
