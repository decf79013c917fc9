package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel;

public final class VideoToAudioModelFactory {
  /**
   * Needs only a Context. The model comes from ViewModelFactories.INSTANCE with no other
   * collaborators supplied.
   */
  public static VideoToAudioModel provide(Context context) {
    VideoToAudioModel model = ViewModelFactories.INSTANCE.createVideoToAudioModel(context);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
