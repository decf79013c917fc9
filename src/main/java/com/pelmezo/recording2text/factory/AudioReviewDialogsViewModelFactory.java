package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.module.record.activity.AudioReviewDialogsViewModel;

/**
 * Builds AudioReviewDialogsViewModel through ViewModelFactories.INSTANCE; the Context and
 * ResourceProvider are forwarded unchanged.
 */
public final class AudioReviewDialogsViewModelFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static AudioReviewDialogsViewModel create(Context context,
      ResourceProvider resourceProvider) {
    AudioReviewDialogsViewModel model = ViewModelFactories.INSTANCE.createAudioReviewDialogsViewModel(context, resourceProvider);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(model);
    return model;
  }
}
