package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.data.cloud.service.delete.CloudFileDeleteService;
import com.pelmezo.recording2text.data.cloud.service.CloudFileListService;
import com.pelmezo.recording2text.data.cloud.service.CloudSearchListService;

/**
 * Each setter writes one FileCloudSaveActivity field, and the setter and parameter names do not
 * match the field written.
 */
public final class FileCloudSaveActivityFieldSetter {
    /**
     * Writes cloudSearchListService.
     */
    public static void setCloudSaveCallback(FileCloudSaveActivity instance, CloudSearchListService cloudSaveCallback){
        instance.cloudSearchListService=cloudSaveCallback;
    }

    /**
     * Writes cloudFileListService.
     */
    public static void setCloudSaveHandler(FileCloudSaveActivity instance,CloudFileListService cloudSaveHandler){
        instance.cloudFileListService=cloudSaveHandler;
    }

    /**
     * Writes cloudFileDeleteService.
     */
    public static void setCloudSaveHelper(FileCloudSaveActivity instance,CloudFileDeleteService cloudSaveHelper){
        instance.cloudFileDeleteService=cloudSaveHelper;
    }
}
