/*
 * Static helpers that write ImportAudioActivity's package-visible fields for its resource provider
 * and its import and split models, one field per call, with no checks on the values.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;

public final class ImportAudioActivityFieldSetter {
    /**
     * The argument, called audioCallback, is stored as the activity's resourceProvider.
     */
    public static void setAudioCallback(ImportAudioActivity instance, ResourceProvider audioCallback){
        instance.resourceProvider=audioCallback;
    }

    public static void setImportAudioModel(ImportAudioActivity instance,ImportAudioModel importAudioModel){
        instance.mImportAudioModel=importAudioModel;
    }

    public static void setAutoSplitModel(ImportAudioActivity instance,AutoSplitModel autoSplitModel){
        instance.mAutoSplitModel=autoSplitModel;
    }

}
