/*
 * Creates an AudioFileSelectViewModel by handing a context, a use-case dispatcher and the
 * AudioConversion, AudioExtractModel, AudioPlaybackModel and StereoSeparator instances to the
 * shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectViewModel;
import com.pelmezo.recording2text.module.main.util.AudioConversion;
import com.pelmezo.recording2text.module.main.util.AudioExtractModel;
import com.pelmezo.recording2text.module.main.util.AudioPlaybackModel;
import com.pelmezo.recording2text.module.main.util.StereoSeparator;

public final class AudioFileSelectViewModelFactory {
  /**
   * Passes all six collaborators straight to createAudioFileSelectViewModel in parameter order.
   * Nothing is stored here, so each call goes back to ViewModelFactories.INSTANCE.
   */
  public static AudioFileSelectViewModel provide(Context context, UseCaseDispatcher useCaseDispatcher,
      AudioConversion audioConversion, AudioExtractModel audioExtractModel,
      AudioPlaybackModel audioPlaybackModel, StereoSeparator stereoSeparator) {
    AudioFileSelectViewModel model = ViewModelFactories.INSTANCE.createAudioFileSelectViewModel(context, useCaseDispatcher, audioConversion, audioExtractModel, audioPlaybackModel, stereoSeparator);
    // If the create method returns null, checkNotNullFromProvides throws NullPointerException, so
    // provide either returns a non-null model or fails before the caller sees anything.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
