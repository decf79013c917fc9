/*
 * Supplies the fully qualified ProofEditViewModel class name as a constant string.
 */
package com.pelmezo.recording2text.module.record.activity;

public final class ProofEditViewModelClassName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.record.activity.ProofEditViewModel";
  }
}
