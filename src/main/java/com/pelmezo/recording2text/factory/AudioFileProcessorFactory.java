package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.repository.ShareApi;

public final class AudioFileProcessorFactory {
  /**
   * Returns the ShareApi obtained from ServiceProvider.INSTANCE. No other work is done.
   */
  public static ShareApi provide() {
    ShareApi shareApi = ServiceProvider.INSTANCE.createShareService();
    Preconditions.checkNotNullFromProvides(shareApi);
    return shareApi;
  }
}
