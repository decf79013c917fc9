/*
 * Helpers for file sizes, storage paths, renaming, timestamps and deletion. Recursive deletion
 * walks the tree depth first and removes each entry through deleteFile, which uses Files.delete on
 * API 26 and up and File.delete below. deleteFileQuietly and clearDirectory add existence checks
 * and swallow exceptions, so callers get a boolean or nothing instead of an error.
 */
package com.pelmezo.recording2text.util.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.pelmezo.recording2text.util.Logger;

import java.io.File;
import java.nio.file.Files;

/**
 * 文件工具类
 */

public class FileUtils2 {

    private static final String TAG = "FileUtils";

    public static long getFileSize(String filePath) {
        return getFileSize(new File(filePath));
    }

    public static long getFileSize(File srcFile) {
        // length() returns 0 for a missing file, so a missing path and an empty file give the same
        // size.
        return srcFile.length();
    }

    public static void deleteRecursively(String file) {
        deleteRecursively(new File(file));
    }

    public static String getStorageDirPath(Context context, String dir) {
        String storageDir = "";
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (externalStorageAvailable) {
            File externalFilesDir = context.getExternalFilesDir(dir);
            if (externalFilesDir != null && externalFilesDir.isDirectory()) {
                storageDir = externalFilesDir.getAbsolutePath();
            }
        }

        // Still empty means external storage was not mounted or gave no usable directory, so the
        // path falls back to a subfolder of internal filesDir; that folder is not created here.
        if (TextUtils.isEmpty(storageDir)) {
            storageDir = new File(context.getFilesDir(), dir).getAbsolutePath();
        }
        return storageDir;
    }

    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        Logger.logWtf(TAG, "删除文件 file:" + file.getAbsolutePath());
        if (file.isFile()) {
            deleteFile(file);
            return;
        }

        if (file.isDirectory()) {
            // Children are removed before the directory itself, because a non-empty directory
            // cannot be deleted.
            File[] childFile = file.listFiles();
            if (childFile != null) {
                for (File f : childFile) {
                    deleteRecursively(f);
                }
            }
            deleteFile(file);
        }
    }


    public static boolean deleteFile(File file) {
        boolean flag = false;
        // Files.delete throws on failure, for example when the file is missing or the directory is
        // not empty; that exception is mapped to false, so both branches report the outcome only
        // as a boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.delete(file.toPath());
                flag = true;
            } catch (Exception e) {
                flag = false;
            }
        } else {
            flag = file.delete();
        }
        return flag;
    }

    public static boolean deleteFileQuietly(File file) {
        try {
            if (file != null && file.exists()) {
                return deleteFile(file);
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    public static boolean renameFile(String oldName, String newName) {
        Logger.logWtf(TAG, "renameFile oldPath:" + oldName + " newPath:" + newName);
        File oldFile = new File(oldName);
        File newFile = new File(newName);
        return oldFile.renameTo(newFile);
    }

    public static void clearDirectory(File file) {
        if (!file.exists()) {
            // A missing directory is created. An existing directory keeps only the children that
            // deleteFileQuietly cannot remove; it does not recurse, so non-empty subdirectories
            // stay.
            file.mkdirs();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFileQuietly(child);
                }
            }
        }
    }

    public static void touchFile(File file) {
        file.setLastModified(System.currentTimeMillis());
    }

    public static boolean isOlderThanOneDay(long timestamp) {
        // 24*60*60*1000 = 86,400,000 ms, which still fits in an int. A timestamp exactly that old
        // already counts as older.
        return System.currentTimeMillis() - timestamp >= 24 * 60 * 60 * 1000;
    }
}
