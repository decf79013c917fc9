package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.request.task.TaskApi;

/**
 * Returns the TaskApi produced by ServiceProvider.createTranslateService.
 */
public final class AppServiceFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static TaskApi create() {
    TaskApi api = ServiceProvider.INSTANCE.createTranslateService();
    OooOO0.OooO0OO.OooO_2.OooO0Oo(api);
    return api;
  }
}
