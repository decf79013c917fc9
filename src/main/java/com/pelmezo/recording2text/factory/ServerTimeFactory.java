package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.repository.TranslateApi;

/**
 * Returns the TranslateApi from ServiceProvider.createBaseUrlService.
 */
public final class ServerTimeFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static TranslateApi create() {
    TranslateApi api = ServiceProvider.INSTANCE.createBaseUrlService();
    OooOO0.OooO0OO.OooO_2.OooO0Oo(api);
    return api;
  }
}
