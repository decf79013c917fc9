package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.adapter.language.SoundEffectAdapter;

/**
 * Returns the SoundEffectAdapter from ViewFactory.createRecordEffectAdapter for the given Context.
 */
public final class EffectOptionFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static SoundEffectAdapter create(ViewFactory module, Context context) {
    SoundEffectAdapter adapter = module.createRecordEffectAdapter(context);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(adapter);
    return adapter;
  }
}
