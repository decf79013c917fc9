package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class RecordSessionFactory2 implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Returns the dispatcher from appProvider after passing it to OooOO0.OooO0OO.OooO_2.OooO0Oo.
     */
    public static UseCaseDispatcher get(AppProvidersModule appProvider) {
        UseCaseDispatcher useCaseDispatcher = appProvider.provideUseCaseDispatcher();
        OooOO0.OooO0OO.OooO_2.OooO0Oo(useCaseDispatcher);
        return useCaseDispatcher;
    }
}
