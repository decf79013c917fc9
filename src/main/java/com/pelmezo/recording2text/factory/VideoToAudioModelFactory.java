package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel;

public final class VideoToAudioModelFactory implements oo0o0Oo {
  /**
   * Needs only a Context. The model comes from ViewModelFactories.factory with no other
   * collaborators supplied.
   */
  public static VideoToAudioModel provide(Context context) {
    VideoToAudioModel model = ViewModelFactories.factory.createVideoToAudioModel(context);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
