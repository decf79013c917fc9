package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.settings.AbTestConfig;

public final class SettingsFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Returns the AbTestConfig from provideSessionStore, first handed to
     * OooOO0.OooO0OO.OooO_2.OooO0Oo.
     */
    public static AbTestConfig get(AppProvidersModule appProvider) {
        AbTestConfig abTestConfig = appProvider.provideSessionStore();
        OooOO0.OooO0OO.OooO_2.OooO0Oo(abTestConfig);
        return abTestConfig;
    }
}
