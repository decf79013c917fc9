package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.account.token.AccountInfoService;

import retrofit2.Retrofit;

/**
 * Creates AccountInfoService from the supplied Retrofit instance via ServiceProvider.
 */
public final class RetrofitServiceFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static AccountInfoService create(Retrofit retrofit) {
    AccountInfoService service = ServiceProvider.INSTANCE.createAccountInfoService(retrofit);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(service);
    return service;
  }
}
