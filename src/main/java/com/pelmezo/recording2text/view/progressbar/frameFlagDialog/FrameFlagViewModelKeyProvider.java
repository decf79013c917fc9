package com.pelmezo.recording2text.view.progressbar.frameFlagDialog;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;

public final class FrameFlagViewModelKeyProvider implements oo0o0Oo {
  /**
   * Returns the key of the {@link com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel}.
   */
  public static String getViewModelKey() {
    // The key is the view model's class name, passed to OooO_2.OooO0Oo before it is returned.
    String className = FrameFlagViewModelNames.getViewModelClassName();
    OooO_2.OooO0Oo(className);
    return className;
  }
}
