package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.repository.ShareApi;

public final class AudioFileProcessorFactory implements oo0o0Oo {
  /**
   * Returns the ShareApi obtained from ServiceComponent.INSTANCE. No other work is done.
   */
  public static ShareApi provide() {
    ShareApi shareApi = ServiceComponent.INSTANCE.provideShareApi();
    OooO_2.OooO0Oo(shareApi);
    return shareApi;
  }
}
