/*
 * Returns the fully qualified class name of TranslateViewModel as a fixed string.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

public final class TranslateViewModelName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel";
  }
}
