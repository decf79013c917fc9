package com.pelmezo.recording2text.module.main.fragment;

import injection.internal.Preconditions;

import provision.ProviderComponent.FactoryInterface;

public final class UserViewModelProvider implements FactoryInterface {

  /**
   * Returns the view model class name; checkNotNull fails fast if the lookup yields null.
   */
  public static String requireViewModelName() {
    String viewModelName = ViewModelNames.getViewModelClassName();
    Preconditions.checkNotNull(viewModelName);
    return (String) viewModelName;
  }
}
