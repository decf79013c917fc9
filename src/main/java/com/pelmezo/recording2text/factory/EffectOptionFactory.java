/*
 * Asks the supplied ViewFactory module for a SoundEffectAdapter bound to the context, and throws a
 * NullPointerException if the module returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.adapter.language.SoundEffectAdapter;

public final class EffectOptionFactory {
  public static SoundEffectAdapter create(ViewFactory module, Context context) {
    SoundEffectAdapter adapter = module.createRecordEffectAdapter(context);
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }
}
