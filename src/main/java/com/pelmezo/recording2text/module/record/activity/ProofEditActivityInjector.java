/*
 * Declares one inject method taking a ProofEditActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface ProofEditActivityInjector {
  void inject(ProofEditActivity activity);
}
