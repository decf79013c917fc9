/*
 * Static helpers that assign DocumentImportActivity's package-visible dependency fields, one value
 * per call, with no checks, so a null argument is stored as is.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.export.selector.ImageFileSelector;
import com.pelmezo.recording2text.export.file.selector.FileSelector;
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel;

public final class DocumentImportActivityFieldSetter {
    public static void setFileToTextModel(DocumentImportActivity instance,FileToTextModel fileToTextModel){
        instance.fileToTextModel=fileToTextModel;
    }

    /**
     * The FileSelector passed here lands in systemOtherFileSelector.
     */
    public static void setImportCallback(DocumentImportActivity instance, FileSelector importCallback){
        instance.systemOtherFileSelector=importCallback;
    }

    /**
     * The ImageFileSelector passed here is kept in systemImageSelector.
     */
    public static void setImportHelper(DocumentImportActivity instance, ImageFileSelector importHelper){
        instance.systemImageSelector=importHelper;
    }

}
