package com.pelmezo.recording2text.view.progressbar.frameFlagDialog;

public final class FrameFlagViewModelNames {
  /**
   * Returns the binary class name of {@link com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel}.
   */
  public static String getViewModelClassName() {
    // Must equal FrameFlagViewModel's fully qualified name. Moving or renaming that class requires
    // changing this string.
    return "com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel";
  }
}
