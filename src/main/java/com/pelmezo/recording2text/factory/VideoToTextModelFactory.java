package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.VideoToTextModel;

public final class VideoToTextModelFactory {
  /**
   * Needs only a Context. The model is created by ViewModelFactories.INSTANCE with no other
   * collaborators.
   */
  public static VideoToTextModel provide(Context context) {
    VideoToTextModel model = ViewModelFactories.INSTANCE.createVideoToTextModel(context);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
