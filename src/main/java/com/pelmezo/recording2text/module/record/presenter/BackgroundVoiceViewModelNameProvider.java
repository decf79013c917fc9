package com.pelmezo.recording2text.module.record.presenter;

import inject.checks.Preconditions;

import provider.component.FactoryInterface;

/**
 * Provides the BackGroundVoiceViewModel class name, checked for null, for dependency injection.
 */
public final class BackgroundVoiceViewModelNameProvider implements FactoryInterface {
    /**
     * Returns the constant name after the null check. Every call gives the same string.
     */
    public static String provide() {
        String className = BackgroundVoiceViewModelClassName.getClassName();
        Preconditions.checkNotNull(className);
        return className;
    }
}
