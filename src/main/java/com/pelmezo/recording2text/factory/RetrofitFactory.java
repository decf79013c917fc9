/*
 * Returns the Retrofit instance from ServiceProvider.INSTANCE.getBaseUrlRetrofit(), and throws a
 * NullPointerException if it is null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitFactory {
  public static Retrofit create() {
    Retrofit retrofit = ServiceProvider.INSTANCE.getBaseUrlRetrofit();
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
