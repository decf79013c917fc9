/*
 * A static accessor with no state that returns the AbTestConfig produced by provideSessionStore on
 * the given module. Dagger's check throws NullPointerException when that value is null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.AbTestConfig;

public final class SettingsFactory {
    /**
     * Returns the AbTestConfig from provideSessionStore, first handed to
     * Preconditions.checkNotNullFromProvides.
     */
    public static AbTestConfig get(AppProvidersModule appProvider) {
        AbTestConfig abTestConfig = appProvider.provideSessionStore();
        Preconditions.checkNotNullFromProvides(abTestConfig);
        return abTestConfig;
    }
}
