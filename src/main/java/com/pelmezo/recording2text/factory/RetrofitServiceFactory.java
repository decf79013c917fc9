/*
 * Creates an AccountInfoService from the given Retrofit via ServiceProvider.INSTANCE. It throws a
 * NullPointerException when the provider returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.account.token.AccountInfoService;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory {
  public static AccountInfoService create(Retrofit retrofit) {
    AccountInfoService service = ServiceProvider.INSTANCE.createAccountInfoService(retrofit);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
