/*
 * Entry point that Hilt_WelcomeNewActivity.inject casts its component to, so it can inject a
 * WelcomeNewActivity.
 */
package com.pelmezo.recording2text.module.start.activity;

public interface WelcomeNewActivityInjector {
  void inject(WelcomeNewActivity entry);
}
