/*
 * Static setters that write five dependencies into AudioFilesMergeActivity: an EventBusProvider,
 * an AudiosMergeModel, a SortStyleSelectDialog, a ResourceProvider and an AudioFileMergeViewModel.
 * Each only assigns its argument to a field, so nulls are stored as given and the calling order
 * does not matter.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel;

public final class AudioFilesMergeActivityFields {
    //依赖注入
    public static void injectAudioFileAdapter(AudioFilesMergeActivity target, EventBusProvider audioFilesAdapter2) {
        target.eventBusProvider = audioFilesAdapter2;
    }

    public static void injectMergeModel(AudioFilesMergeActivity target, AudiosMergeModel audiosMergeModel) {
        target.mAudiosMergeModel = audiosMergeModel;
    }

    public static void injectSortDialog(AudioFilesMergeActivity target, SortStyleSelectDialog dialog) {
        target.mSortStyleSelectDialog = dialog;
    }

    public static void injectSelectionListener(AudioFilesMergeActivity target, ResourceProvider resourceProvider) {
        target.resourceProvider = resourceProvider;
    }

    public static void injectViewModel(AudioFilesMergeActivity target, AudioFileMergeViewModel viewModel) {
        target.viewModel = viewModel;
    }
}
