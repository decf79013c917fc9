/*
 * Supplies TranslateViewModel's class name as a javax.inject Provider; get() and the static
 * getName() both return TranslateViewModelName's constant after a non-null check.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TranslateViewModelNameProvider implements Provider {
  @Override
  public String get() {
    return getName();
  }

  public static String getName() {
    String className = TranslateViewModelName.getClassName();
    Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
