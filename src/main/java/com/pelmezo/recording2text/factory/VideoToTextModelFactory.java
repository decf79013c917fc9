package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.VideoToTextModel;

public final class VideoToTextModelFactory implements oo0o0Oo {
  /**
   * Needs only a Context. The model is created by ViewModelFactories.factory with no other
   * collaborators.
   */
  public static VideoToTextModel provide(Context context) {
    VideoToTextModel model = ViewModelFactories.factory.createVideoToTextModel(context);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
