/*
 * Builds an AudioFileMergeViewModel from a context, a resource provider, the files-merge adapter,
 * an event bus and a use-case dispatcher, all handed to the shared ViewModelFactories object. The
 * factory keeps no state between calls.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter;
import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel;

public final class AudioFileMergeViewModelFactory {
  /**
   * Forwards all five arguments unchanged, in declaration order, to ViewModelFactories.INSTANCE.
   * Keep both lists matched when the create method changes.
   */
  public static AudioFileMergeViewModel provide(Context context,
      ResourceProvider resourceProvider, FilesMergeAdapter filesMergeAdapter,
      EventBusProvider eventBusProvider, UseCaseDispatcher useCaseDispatcher) {
    AudioFileMergeViewModel model = ViewModelFactories.INSTANCE.createAudioFileMergeViewModel(context, resourceProvider, filesMergeAdapter, eventBusProvider, useCaseDispatcher);
    // Dagger's null check throws NullPointerException when the create method yields null, so the
    // injected view model is never null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
