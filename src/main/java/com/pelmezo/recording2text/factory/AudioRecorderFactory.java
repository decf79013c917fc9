/*
 * Obtains a VipReminderStore from the given ViewFactory using the supplied context, and throws
 * NullPointerException instead of returning a null store.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.VipReminderStore;

public final class AudioRecorderFactory {
  public static VipReminderStore provide(ViewFactory viewFactory, Context context) {
    VipReminderStore store = viewFactory.createVipReminderSp(context);
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }
}
