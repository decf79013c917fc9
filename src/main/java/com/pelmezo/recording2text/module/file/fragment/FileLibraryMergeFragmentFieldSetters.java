/*
 * Static setters that inject into FileLibraryMergeFragment's fields. setDialogCallback stores the
 * UseCaseDispatcher into extraHelper, and setViewModel stores the AudioFileMergeViewModel into
 * viewModel.
 */
package com.pelmezo.recording2text.module.file.fragment;

import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel;
import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class FileLibraryMergeFragmentFieldSetters {
    public static void setDialogCallback(FileLibraryMergeFragment fileLibraryMergeFragment, UseCaseDispatcher useCaseDispatcher) {
        fileLibraryMergeFragment.extraHelper = useCaseDispatcher;
    }

    public static void setViewModel(FileLibraryMergeFragment fileLibraryMergeFragment, AudioFileMergeViewModel audioFileMergeViewModel) {
        fileLibraryMergeFragment.viewModel = audioFileMergeViewModel;
    }
}
