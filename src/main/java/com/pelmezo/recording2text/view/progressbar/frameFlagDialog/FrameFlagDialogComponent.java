/*
 * Declares how a FrameFlagDialog instance gets its dependencies injected.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog;

public interface FrameFlagDialogComponent {
  void injectDialog(FrameFlagDialog dialog);
}
