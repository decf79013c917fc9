/*
 * Supplies the fully qualified AudioReviewViewModel class name as a constant string.
 */
package com.pelmezo.recording2text.module.record.activity;

public final class AudioReviewViewModelClassName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel";
  }
}
