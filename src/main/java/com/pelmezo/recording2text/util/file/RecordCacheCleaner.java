/*
 * Empties the PCM recording directory named by StoragePaths by deleting each direct entry through
 * deleteFileAt. deleteFileAt treats a file that is already gone as success and otherwise hands off
 * to FileUtils2.deleteFileQuietly.
 */
package com.pelmezo.recording2text.util.file;

import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.util.Logger;

import java.io.File;

public class RecordCacheCleaner {

    private static final String TAG = "FileUtils";
    /**
     * 删除所有实时转写目录下生成的pcm文件
     */
    public static void clearPcmRecordings() {
        Logger.logWtf(TAG, "删除录音实时转写PCM文件 ");
        deleteAllFilesIn(StoragePaths.getPcmDir());
    }

    /**
     * 删除文件夹下所有文件文件
     *
     * @param targetDir 文件夹路径
     */
    private static void deleteAllFilesIn(String targetDir) {
        Logger.logWtf(TAG, "删除文件夹下所有文件文件 ");
        File folder = new File(targetDir);

        // 检查文件夹是否存在
        if (folder.exists()) {
            // 获取文件夹中的所有文件
            File[] files = folder.listFiles();

            // listFiles gives null when the path is not a readable directory, and then there is
            // nothing to delete.
            if (files == null) {
                return;
            }

            // 遍历所有文件并删除
            for (File file : files) {
                deleteFileAt(file.getAbsolutePath());
            }
        }
    }

    /**
     * 删除指定路径的文件。
     *
     * @param filePath 要删除文件的路径。
     * @return 如果文件成功删除，返回true；如果删除失败，返回false。
     */
    public static boolean deleteFileAt(String filePath) {
        Logger.logWtf(TAG, "删除文件 " + filePath);
        File file = new File(filePath);
        // 检查文件是否存在
        if (!file.exists()) {
            // A missing file counts as deleted, so false means only that an existing file could
            // not be removed.
            return true;
        }

        return FileUtils2.deleteFileQuietly(file);
    }
}
