/*
 * Holds no state; get asks the supplied AppProvidersModule for its UseCaseDispatcher. Dagger's
 * check throws NullPointerException if provideUseCaseDispatcher returns null, so callers never
 * receive null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class RecordSessionFactory2 {
    /**
     * Returns the dispatcher from appProvider after passing it to Preconditions.checkNotNullFromProvides.
     */
    public static UseCaseDispatcher get(AppProvidersModule appProvider) {
        UseCaseDispatcher useCaseDispatcher = appProvider.provideUseCaseDispatcher();
        Preconditions.checkNotNullFromProvides(useCaseDispatcher);
        return useCaseDispatcher;
    }
}
