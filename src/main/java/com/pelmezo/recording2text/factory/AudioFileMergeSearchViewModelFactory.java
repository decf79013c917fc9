package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel;

public final class AudioFileMergeSearchViewModelFactory {
  /**
   * Forwards the event bus, merge adapter and dispatcher to ViewModelFactories.INSTANCE. No Context
   * is taken, so none needs to be available.
   */
  public static AudioFileMergeSearchViewModel provide(EventBusProvider eventBusProvider,
      FilesMergeAdapter filesMergeAdapter, UseCaseDispatcher useCaseDispatcher) {
    AudioFileMergeSearchViewModel model = ViewModelFactories.INSTANCE.createAudioFileMergeSearchViewModel(eventBusProvider, filesMergeAdapter, useCaseDispatcher);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
