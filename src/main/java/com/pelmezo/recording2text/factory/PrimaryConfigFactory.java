package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.api.service.ExpireApi;

public final class PrimaryConfigFactory implements oo0o0Oo {
  /**
   * Returns the ExpireApi held by ServiceComponent.INSTANCE. Nothing is cached here, so any
   * sharing of the instance is decided there.
   */
  public static ExpireApi provide() {
    ExpireApi expireApi = ServiceComponent.INSTANCE.provideExpireApi();
    OooO_2.OooO0Oo(expireApi);
    return expireApi;
  }
}
