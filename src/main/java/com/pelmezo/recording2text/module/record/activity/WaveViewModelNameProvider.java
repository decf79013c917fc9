package com.pelmezo.recording2text.module.record.activity;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

@SuppressWarnings("rawtypes")
public final class WaveViewModelNameProvider implements oo0o0Oo {
  public static String getValidatedViewModelName() {
    // The same string given to OooO_2.OooO0Oo is returned unchanged.
    String name = WaveViewModelClassName.getViewModelClassName();
    OooO_2.OooO0Oo(name);
    return name;
  }
}
