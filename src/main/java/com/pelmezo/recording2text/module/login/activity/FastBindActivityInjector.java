package com.pelmezo.recording2text.module.login.activity;

// Implemented by the generated component to inject FastBindActivity.
public interface FastBindActivityInjector {
  /**
   * Called once per activity instance, from inject() in Hilt_FastBindActivity.
   */
  public void injectFastBindActivity(FastBindActivity activity);
}
