/*
 * Hilt entry point that fills a SimultaneousInterpretationActivity's injected fields; the
 * activity's component is cast to it.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation;

public interface SimultaneousInterpretationActivityInjector {
  void inject(SimultaneousInterpretationActivity activity);
}
