package com.pelmezo.recording2text.module.record.activity;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

public final class AudioReviewViewModelKeyProvider implements oo0o0Oo {
  /**
   * Returns the AudioReviewViewModel class name as the key, after passing it to OooO_2.OooO0Oo.
   */
  public static String getViewModelKey() {
    String key = AudioReviewViewModelClassName.getClassName();
    OooO_2.OooO0Oo(key);
    return key;
  }
}
