/*
 * Static helpers that hand FileCloudSaveActivity its three cloud request objects by writing its
 * package-visible fields directly, and each call overwrites the previous value without checking
 * it.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.api.request.cloud.delete.CloudFileDeleteRepository;
import com.pelmezo.recording2text.cloud.CloudFileListRequest;
import com.pelmezo.recording2text.cloud.CloudSearchRequest;

public final class FileCloudSaveActivityFieldSetter {
    /**
     * Writes mCloudSearchListService.
     */
    public static void setCloudSaveCallback(FileCloudSaveActivity instance, CloudSearchRequest cloudSaveCallback){
        // The parameter and method names speak of saving, but the value stored is the cloud search
        // request.
        instance.mCloudSearchListService=cloudSaveCallback;
    }

    /**
     * Writes mCloudFileListService.
     */
    public static void setCloudSaveHandler(FileCloudSaveActivity instance,CloudFileListRequest cloudSaveHandler){
        instance.mCloudFileListService=cloudSaveHandler;
    }

    /**
     * Writes mCloudFileDeleteService.
     */
    public static void setCloudSaveHelper(FileCloudSaveActivity instance,CloudFileDeleteRepository cloudSaveHelper){
        instance.mCloudFileDeleteService=cloudSaveHelper;
    }
}
