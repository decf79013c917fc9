/*
 * Dagger Factory that supplies the class-name string returned by ViewModelNames, passing it
 * through Preconditions.checkNotNull so that a null lookup fails at once instead of being handed
 * on.
 */
package com.pelmezo.recording2text.module.main.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserViewModelProvider implements Factory<String> {
  @Override
  public String get() {
    return requireViewModelName();
  }


  public static String requireViewModelName() {
    String viewModelName = ViewModelNames.getViewModelClassName();
    Preconditions.checkNotNull(viewModelName);
    return viewModelName;
  }
}
