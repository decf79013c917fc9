package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectViewModel;
import com.pelmezo.recording2text.module.main.util.AudioConversion;
import com.pelmezo.recording2text.module.main.util.AudioExtractModel;
import com.pelmezo.recording2text.module.main.util.AudioPlaybackModel;
import com.pelmezo.recording2text.module.main.util.StereoSeparator;

public final class AudioFileSelectViewModelFactory implements oo0o0Oo {
  /**
   * Passes all six collaborators straight to createAudioFileSelectViewModel in parameter order.
   * Nothing is stored here, so each call goes back to ViewModelFactories.factory.
   */
  public static AudioFileSelectViewModel provide(Context context, UseCaseDispatcher useCaseDispatcher,
      AudioConversion audioConversion, AudioExtractModel audioExtractModel,
      AudioPlaybackModel audioPlaybackModel, StereoSeparator stereoSeparator) {
    AudioFileSelectViewModel model = ViewModelFactories.factory.createAudioFileSelectViewModel(context, useCaseDispatcher, audioConversion, audioExtractModel, audioPlaybackModel, stereoSeparator);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
