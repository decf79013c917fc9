package com.pelmezo.recording2text.factory;

import retrofit2.Retrofit;

/**
 * Returns the Retrofit instance from ServiceProvider.getBaseUrlRetrofit.
 */
public final class RetrofitFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static Retrofit create() {
    Retrofit retrofit = ServiceProvider.INSTANCE.getBaseUrlRetrofit();
    OooOO0.OooO0OO.OooO_2.OooO0Oo(retrofit);
    return retrofit;
  }
}
