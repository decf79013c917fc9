package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.settings.VipReminderStore;

public final class AudioRecorderFactory implements oo0o0Oo {
  /**
   * Uses the ViewFactory passed in rather than a static holder. The VipReminderStore it creates is
   * returned as is.
   */
  public static VipReminderStore provide(ViewFactory viewFactory, Context context) {
    VipReminderStore store = viewFactory.createVipReminderSp(context);
    OooO_2.OooO0Oo(store);
    return store;
  }
}
