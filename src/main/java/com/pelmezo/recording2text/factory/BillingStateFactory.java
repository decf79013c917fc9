/*
 * A static accessor with no state. It reads a UserManager from the AppProvidersModule it is given,
 * and a null from provideSettingsManager becomes a NullPointerException instead of a return value.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.UserManager;

public final class BillingStateFactory {
    /**
     * Returns the UserManager from provideSettingsManager after handing it to
     * Preconditions.checkNotNullFromProvides.
     */
    public static UserManager get(AppProvidersModule appProvider) {
        UserManager userManager = appProvider.provideSettingsManager();
        Preconditions.checkNotNullFromProvides(userManager);
        return userManager;
    }
}
