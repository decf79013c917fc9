/*
 * Injection contract for the application object.
 */
package com.pelmezo.recording2text;

public interface AppInjector {

  /**
   * GeneratedApplication.onCreate calls this before any other start-up work runs.
   */
  void inject(AudioCovertApplication app);
}
