package com.pelmezo.recording2text.module.log.activity;

import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class LogActivityInjectors {
  public static void injectLogActivityField(LogActivity activity,
      UseCaseDispatcher transientDataProvider) {
    // Assigns the field directly, so that field must stay non-private and in this package.
    activity.transientDataProvider = transientDataProvider;
  }
}
