/*
 * Builds an AudioReviewDialogsViewModel by passing the context and resource provider straight to
 * ViewModelFactories.INSTANCE. A null result is rejected by Dagger's null check, which throws a
 * NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.module.record.activity.AudioReviewDialogsViewModel;

public final class AudioReviewDialogsViewModelFactory {
  public static AudioReviewDialogsViewModel create(Context context,
      ResourceProvider resourceProvider) {
    AudioReviewDialogsViewModel model = ViewModelFactories.INSTANCE.createAudioReviewDialogsViewModel(context, resourceProvider);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
