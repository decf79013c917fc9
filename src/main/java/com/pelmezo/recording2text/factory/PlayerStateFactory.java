package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.auth.TokenManager;

public final class PlayerStateFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Returns the TokenManager from provideLanguageManager, after passing it to
     * OooOO0.OooO0OO.OooO_2.OooO0Oo.
     */
    public static TokenManager get(AppProvidersModule appProvider) {
        TokenManager tokenManager = appProvider.provideLanguageManager();
        OooOO0.OooO0OO.OooO_2.OooO0Oo(tokenManager);
        return tokenManager;
    }
}
