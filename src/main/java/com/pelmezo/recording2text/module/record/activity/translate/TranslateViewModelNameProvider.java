package com.pelmezo.recording2text.module.record.activity.translate;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

public final class TranslateViewModelNameProvider implements oo0o0Oo {
  public static String getName() {
    String className = TranslateViewModelName.getClassName();
    // Runs on the name before returning. If this throws, no name is returned.
    OooO_2.OooO0Oo(className);
    return (String) className;
  }
}
