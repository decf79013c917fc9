package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;

public final class RecorderConfigFactory {
    /**
     * The context is forwarded to provideRequestHelper. The resulting store is passed to
     * Preconditions.checkNotNullFromProvides, then returned.
     */
    public static RecorderFontSizeStore get(AppProvidersModule appProvider, Context context) {
        RecorderFontSizeStore fontSizeStore = appProvider.provideRequestHelper(context);
        Preconditions.checkNotNullFromProvides(fontSizeStore);
        return fontSizeStore;
    }
}
