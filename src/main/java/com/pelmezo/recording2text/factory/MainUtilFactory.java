package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.module.main.util.AudioAssetCopier;

/**
 * Builds an AudioAssetCopier for the given Context through the supplied ViewFactory.
 */
public final class MainUtilFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static AudioAssetCopier create(ViewFactory module, Context context) {
    AudioAssetCopier copier = module.createFileCopier(context);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(copier);
    return copier;
  }
}
