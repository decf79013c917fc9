package com.pelmezo.recording2text.module.login.activity;

// Implemented by the generated component to inject EditUserInfoActivity.
public interface EditUserInfoActivityInjector {
  /**
   * Called once per activity instance, from inject() in Hilt_EditUserInfoActivity.
   */
  public void injectEditUserInfoActivity(EditUserInfoActivity activity);
}
