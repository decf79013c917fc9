package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;

public final class RecorderConfigFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * The context is forwarded to provideRequestHelper. The resulting store is passed to
     * OooOO0.OooO0OO.OooO_2.OooO0Oo, then returned.
     */
    public static RecorderFontSizeStore get(AppProvidersModule appProvider, Context context) {
        RecorderFontSizeStore fontSizeStore = appProvider.provideRequestHelper(context);
        OooOO0.OooO0OO.OooO_2.OooO0Oo(fontSizeStore);
        return fontSizeStore;
    }
}
