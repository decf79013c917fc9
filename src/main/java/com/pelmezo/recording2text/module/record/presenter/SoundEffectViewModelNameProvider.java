package com.pelmezo.recording2text.module.record.presenter;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Provides the SoundEffectViewModel class name, checked for null, for dependency injection.
 */
public final class SoundEffectViewModelNameProvider implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    /**
     * Returns the constant name after the null check. Every call gives the same string.
     */
    public static String provide() {
        String className = SoundEffectViewModelClassName.getClassName();
        Preconditions.checkNotNull(className);
        return className;
    }
}
