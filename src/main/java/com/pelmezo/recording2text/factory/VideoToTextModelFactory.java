package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.VideoToTextModel;

public final class VideoToTextModelFactory {
  /**
   * Needs only a Context. The model is created by ViewModelFactories.factory with no other
   * collaborators.
   */
  public static VideoToTextModel provide(Context context) {
    VideoToTextModel model = ViewModelFactories.factory.createVideoToTextModel(context);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
