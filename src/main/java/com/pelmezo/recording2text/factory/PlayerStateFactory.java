/*
 * A static accessor with no state that obtains a TokenManager from the given AppProvidersModule.
 * If provideLanguageManager yields null, the Dagger check throws NullPointerException rather than
 * returning it.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.auth.TokenManager;

public final class PlayerStateFactory {
    /**
     * Returns the TokenManager from provideLanguageManager, after passing it to
     * Preconditions.checkNotNullFromProvides.
     */
    public static TokenManager get(AppProvidersModule appProvider) {
        TokenManager tokenManager = appProvider.provideLanguageManager();
        Preconditions.checkNotNullFromProvides(tokenManager);
        return tokenManager;
    }
}
