package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.settings.UserManager;

public final class BillingStateFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Returns the UserManager from provideSettingsManager after handing it to
     * OooOO0.OooO0OO.OooO_2.OooO0Oo.
     */
    public static UserManager get(AppProvidersModule appProvider) {
        UserManager userManager = appProvider.provideSettingsManager();
        OooOO0.OooO0OO.OooO_2.OooO0Oo(userManager);
        return userManager;
    }
}
