package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel;

public final class AudioFileMergeSearchViewModelFactory implements oo0o0Oo {
  /**
   * Forwards the event bus, merge adapter and dispatcher to ViewModelFactories.factory. No Context
   * is taken, so none needs to be available.
   */
  public static AudioFileMergeSearchViewModel provide(EventBusProvider eventBusProvider,
      FilesMergeAdapter filesMergeAdapter, UseCaseDispatcher useCaseDispatcher) {
    AudioFileMergeSearchViewModel model = ViewModelFactories.factory.createAudioFileMergeSearchViewModel(eventBusProvider, filesMergeAdapter, useCaseDispatcher);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
