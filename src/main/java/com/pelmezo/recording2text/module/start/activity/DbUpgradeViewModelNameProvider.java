package com.pelmezo.recording2text.module.start.activity;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

/**
 * Provides the fully qualified name of ViewModel
 */
public final class DbUpgradeViewModelNameProvider implements oo0o0Oo {
  /**
   * Name of ViewModel
   */
  public static String getName() {
    String name = DbUpgradeViewModelName.getName();
    // Returns the DbUpgradeViewModelName string unchanged, after passing it to OooO_2.OooO0Oo.
    OooO_2.OooO0Oo(name);
    return name;
  }
}
