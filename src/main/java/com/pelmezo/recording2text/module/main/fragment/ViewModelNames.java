/*
 * Holds one fully qualified class name, returned as a constant string.
 */
package com.pelmezo.recording2text.module.main.fragment;

public final class ViewModelNames {

  public static String getViewModelClassName() {
    return "com.pelmezo.recording2text.module.main.fragment.UserViewModel";
  }
}
