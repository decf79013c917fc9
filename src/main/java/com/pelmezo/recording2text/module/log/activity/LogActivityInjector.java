package com.pelmezo.recording2text.module.log.activity;

// Implemented by the generated component to inject LogActivity.
public interface LogActivityInjector {
  /**
   * Called once per activity instance, from inject() in Hilt_LogActivity.
   */
  public void injectLogActivity(LogActivity activity);
}
