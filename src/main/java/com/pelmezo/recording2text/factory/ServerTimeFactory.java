/*
 * Returns the TranslateApi made by ServiceProvider.INSTANCE.createBaseUrlService(), and throws a
 * NullPointerException if it is null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.repository.TranslateApi;

public final class ServerTimeFactory {
  public static TranslateApi create() {
    TranslateApi api = ServiceProvider.INSTANCE.createBaseUrlService();
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
