/*
 * Static setters that write injected dependencies straight into ImportMultipleActivity's fields,
 * which therefore cannot be private. Each setter plainly overwrites the field with no null check.
 * setImportCallback stores its EventBusProvider into viewEventBusProvider, and the other two
 * setters write the field matching their name.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple;

import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class ImportMultipleActivityFieldSetters {
    public static void setAutoSplitModel(ImportMultipleActivity importMultipleActivity, AutoSplitModel autoSplitModel) {
        importMultipleActivity.mAutoSplitModel = autoSplitModel;
    }

    public static void setImportAudioModel(ImportMultipleActivity importMultipleActivity, ImportAudioModel importAudioModel) {
        importMultipleActivity.mImportAudioModel = importAudioModel;
    }

    public static void setImportCallback(ImportMultipleActivity importMultipleActivity, EventBusProvider eventBusProvider) {
        importMultipleActivity.viewEventBusProvider = eventBusProvider;
    }

    public static void setViewModel(ImportMultipleActivity importMultipleActivity, ImportMultipleViewModel importMultipleViewModel) {
        importMultipleActivity.viewModel = importMultipleViewModel;
    }
}
