/*
 * Static setters that store an event bus provider and a view model directly into an
 * AudioFileMergeSearchActivity's fields, with no null check, for that activity's injector to call.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class AudioFileMergeSearchActivityFields {
    //依赖注入
    public static void injectAudioFileAdapter(AudioFileMergeSearchActivity target, EventBusProvider viewEventBusProvider) {
        target.viewEventBusProvider = viewEventBusProvider;
    }

    public static void injectViewModel(AudioFileMergeSearchActivity target, AudioFileMergeSearchViewModel viewModel) {
        target.viewModel = viewModel;
    }
}
