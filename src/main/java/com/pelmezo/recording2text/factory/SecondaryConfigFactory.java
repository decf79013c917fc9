package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.api.service.UtmSourceApi;

public final class SecondaryConfigFactory implements oo0o0Oo {
  /**
   * Returns the UtmSourceApi from ServiceComponent.INSTANCE. The same reference given to
   * OooO_2.OooO0Oo is the one handed back.
   */
  public static UtmSourceApi provide() {
    UtmSourceApi utmSourceApi = ServiceComponent.INSTANCE.provideUtmSourceApi();
    OooO_2.OooO0Oo(utmSourceApi);
    return utmSourceApi;
  }
}
