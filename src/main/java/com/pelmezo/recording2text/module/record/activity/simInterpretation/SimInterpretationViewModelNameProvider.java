package com.pelmezo.recording2text.module.record.activity.simInterpretation;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

public final class SimInterpretationViewModelNameProvider implements oo0o0Oo {
  public static String getName() {
    String className = SimInterpretationViewModelName.getClassName();
    // Runs on the class name before it is returned. If this throws, nothing is returned.
    OooO_2.OooO0Oo(className);
    return (String) className;
  }
}
