/*
 * Supplies the simultaneous interpretation view model's class name as a javax.inject Provider;
 * get() and the static getName() both return SimInterpretationViewModelName's constant after a
 * non-null check.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SimInterpretationViewModelNameProvider implements Provider {
  @Override
  public String get() {
    return getName();
  }

  public static String getName() {
    String className = SimInterpretationViewModelName.getClassName();
    Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
