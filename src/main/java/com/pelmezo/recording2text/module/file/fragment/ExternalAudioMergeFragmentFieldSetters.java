/*
 * Static setters that inject into ExternalAudioMergeFragment's fields. setDialogCallback stores
 * its UseCaseDispatcher into fragmentRouter, and setViewModel stores the AudioFileMergeViewModel
 * into viewModel.
 */
package com.pelmezo.recording2text.module.file.fragment;

import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel;
import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class ExternalAudioMergeFragmentFieldSetters {
    public static void setDialogCallback(ExternalAudioMergeFragment externalAudioMergeFragment, UseCaseDispatcher useCaseDispatcher) {
        externalAudioMergeFragment.fragmentRouter = useCaseDispatcher;
    }

    public static void setViewModel(ExternalAudioMergeFragment externalAudioMergeFragment, AudioFileMergeViewModel audioFileMergeViewModel) {
        externalAudioMergeFragment.viewModel = audioFileMergeViewModel;
    }
}
