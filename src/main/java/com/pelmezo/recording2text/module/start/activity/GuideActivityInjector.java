/*
 * Entry point that Hilt_GuideActivity.inject casts its component to, so it can inject a
 * GuideActivity.
 */
package com.pelmezo.recording2text.module.start.activity;

public interface GuideActivityInjector {
  void inject(GuideActivity entry);
}
