/*
 * Returns the fully qualified name of WaveViewModel as a fixed string, which
 * WaveViewModelNameProvider hands out.
 */
package com.pelmezo.recording2text.module.record.activity;

public final class WaveViewModelClassName {
  public static String getViewModelClassName() {
    return "com.pelmezo.recording2text.module.record.activity.WaveViewModel";
  }
}
