/*
 * Gets an AudioAssetCopier for the context from the supplied ViewFactory module, and throws a
 * NullPointerException when the module returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.module.main.util.AudioAssetCopier;

public final class MainUtilFactory {
  public static AudioAssetCopier create(ViewFactory module, Context context) {
    AudioAssetCopier copier = module.createFileCopier(context);
    Preconditions.checkNotNullFromProvides(copier);
    return copier;
  }
}
