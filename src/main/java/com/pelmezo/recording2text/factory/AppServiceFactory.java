/*
 * Obtains a TaskApi from ServiceProvider.INSTANCE.createTranslateService() and returns it. If that
 * call yields null, Dagger's null check throws a NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.request.task.TaskApi;

public final class AppServiceFactory {
  public static TaskApi create() {
    TaskApi api = ServiceProvider.INSTANCE.createTranslateService();
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
