package com.pelmezo.recording2text.module.file.activity;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

/**
 * The key matches the nested view model only while its name stays unchanged.
 */
public final class SpeakerNewViewModelProvider implements oo0o0Oo {
  /** Returns the view model key, failing if it is null. */
  public static String resolveClassName() {
    return (String) OooO_2.OooO0Oo(SpeakerNewViewModelName.getClassName());
  }
}
