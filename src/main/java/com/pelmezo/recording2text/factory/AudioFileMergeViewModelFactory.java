package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter;
import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel;

public final class AudioFileMergeViewModelFactory implements oo0o0Oo {
  /**
   * Forwards all five arguments unchanged, in declaration order, to ViewModelFactories.factory.
   * Keep both lists matched when the create method changes.
   */
  public static AudioFileMergeViewModel provide(Context context,
      ResourceProvider resourceProvider, FilesMergeAdapter filesMergeAdapter,
      EventBusProvider eventBusProvider, UseCaseDispatcher useCaseDispatcher) {
    AudioFileMergeViewModel model = ViewModelFactories.factory.createAudioFileMergeViewModel(context, resourceProvider, filesMergeAdapter, eventBusProvider, useCaseDispatcher);
    // This runs before the return, so the caller receives the model only after this call
    // completes.
    OooO_2.OooO0Oo(model);
    return model;
  }
}
