/*
 * Holds the fully qualified class name of SimInterpretationViewModel as a fixed string.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation;

public final class SimInterpretationViewModelName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel";
  }
}
