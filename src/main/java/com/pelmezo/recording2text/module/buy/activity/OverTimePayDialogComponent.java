package com.pelmezo.recording2text.module.buy.activity;

/**
 * Hilt_OverTimePayDialog.inject casts its generated component to this type.
 */
public interface OverTimePayDialogComponent {
  void injectOverTimePayDialog(OverTimePayDialog dialog);
}
