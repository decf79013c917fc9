/*
 * Builds the app's storage paths. Most are subfolders of a fixed "fprecorder" folder at the root
 * of external storage. The share and cached-image paths sit under the app's external cache
 * directory instead. Most getters only compose strings. getShareDir creates its folder on demand,
 * and createAppDirs creates the whole set once audio permissions are granted. The two unique-name
 * helpers add numeric suffixes until FileExtItemDbUtil.isFileDbExist no longer reports the path.
 */
package com.pelmezo.recording2text.common.storage;

import android.content.Context;
import android.os.Environment;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.media.permission.PermissionUtil;
import com.pelmezo.recording2text.file.batch.FileNameKtKt;
import com.pelmezo.recording2text.util.time.TimeFormatter;
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil;
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel;
import com.pelmezo.recording2text.util.BuildInfo;
import com.pelmezo.recording2text.util.Logger;

import java.io.File;

/**
 * 存储路径管理工具类
 */
public class StoragePaths {

    /**
     * Returns the music directory joined with the localized app name string, without creating it.
     */
    public static File getMusicFile(Context context) {
        String appName = context.getString(R.string.app_name);
        String musicPath = getMusicDir() + File.separator + appName;
        return new File(musicPath);
    }


    /**
     * @return 时间戳名称
     */
    public static String createTimestampName() {
        // The current time in milliseconds is formatted by TimeFormatter, so names depend on the
        // clock and can repeat if two are made within the same formatted unit.
        long timestamp = System.currentTimeMillis();
        return TimeFormatter.formatMonthDayTimeMillis(timestamp);
    }


    public static String getMusicDir() {
        return getRootDir() + "music";
    }

    /** The folder that holds the library's folders: the music directory. */
    public static File getDefaultFolder(Context context) {
        return new File(getMusicDir());
    }


    /**
     * A folder name that FileExtItemDbUtil treats as the root maps to the music directory itself.
     * Any other name becomes a subfolder of it.
     */
    public static String getMusicDirFor(String folderName) {
        String s;
        if (FileExtItemDbUtil.isRootFolder(folderName)) {
            // 处理根目录的情况
            s = getRootDir() + "music";
        } else {
            // 处理非根目录的情况
            s = getRootDir() + "music" + File.separator + folderName;
        }
        return s;


    }

    public static String getAudioTrackDir() {
        return getRootDir() + "audiotrack";
    }

    public static String getBackgroundDir() {
        return getRootDir() + "background";
    }

    public static String getAudioTrackTagDir() {
        return getRootDir() + "audiotracktag";
    }

    /**
     * Unlike the other getters, this one creates the directory if it is missing before returning
     * the path.
     */
    public static String getShareDir() {
        String appCacheDirPath = AppContext.getContext().getExternalCacheDir() + File.separator + "share";
        File file = new File(appCacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appCacheDirPath;
    }

    /**
     * 已弃用
     */
    @Deprecated
    public static String getCopyDir() {
        return getRootDir() + "copy";
    }

    private static String getRootDir() {
        // The trailing separator lets callers append a folder name directly, as in getRootDir() +
        // "music".
        return String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "fprecorder" + File.separator;
    }

    public static String getImageDir() {
        return getRootDir() + "image";
    }

    /**
     * @param context 上下文
     * @return 缓存目录下的图片路径
     */
    public static String getCacheImageDir(Context context) {
        return context.getExternalCacheDir() + File.separator + "image";
    }


    /**
     * 分享缓存目录
     *
     * @return 存储路径
     */
    public static String getShareCacheDir() {
        return getRootDir() + "shareCache";
    }

    public static String getPcmDir() {
        return getRootDir() + "pcm";
    }

    public static String getSrtDir() {
        return getRootDir() + "srt";
    }

    public static String getTempPcmDir() {
        return getRootDir() + "tempPCM";
    }



    /**
     * Only the file name of filePath is kept, and it is placed in storageDirPath. The number goes
     * before the extension. For example, with "a.mp3" already recorded, the candidates are
     * D/a.mp3, then D/a1.mp3, then D/a2.mp3, until one is free.
     */
    public static String buildUniqueFilePath(String filePath, String storageDirPath) {
        File file = new File(filePath);
        String dbFileName = file.getName();

        String baseName = FileNameKtKt.removeExtension(dbFileName);
        String fileExt = FileNameKtKt.getExtension(dbFileName);

        String newPath = storageDirPath + File.separator + baseName + "." + fileExt;

        // 遍历，检查文件是否存在
        final int MAX_RENAME_COUNT = Integer.MAX_VALUE;
        for (int renameCount = 0; ; renameCount++) {


            // The bound is Integer.MAX_VALUE, so in practice the loop ends only when a free name
            // is found.
            if (renameCount >= MAX_RENAME_COUNT) {
                break;
            }

            if (!FileExtItemDbUtil.isFileDbExist(newPath)) {
                // 名字可用
                break;
            }

            // 序号从1开始
            newPath = storageDirPath + File.separator + baseName + (renameCount + 1) + "." + fileExt;
        }

        return newPath;
    }


    public static String getTextDir() {
        return getRootDir() + "text";
    }


    /**
     * 得到唯一名字 在音乐文件夹
     *
     * @param newFilePath 期望的文件路径
     * @return 未被占用的文件路径
     */
    public static String getUniquePath(String newFilePath) {

        File newFile = new File(newFilePath);
        // 遍历，检查文件是否存在
        final int MAX_RENAME_COUNT = Integer.MAX_VALUE;
        for (int renameCount = 0; ; renameCount++) {


            if (renameCount >= MAX_RENAME_COUNT) {
                break;
            }

            if (!FileExtItemDbUtil.isFileDbExist(newFilePath)) {
                // 名字可用
                break;
            }

            // 序号从1开始
            newFilePath = StoragePaths.getMusicDir() + File.separator + newFile.getName() + (renameCount + 1);
        }
        return newFilePath;
    }


    public static void createAppDirs(final Context context) {
        // Without the audio permissions nothing is created. Each directory below is created only
        // if it does not exist yet.
        if (!PermissionUtil.hasPermissions(context.getApplicationContext(), PermissionCheckModel.Companion.getAudioPermissions())) {
            return;
        }


        File pcmSaveDir = new File(getPcmDir());
        if (!pcmSaveDir.exists()) {
            pcmSaveDir.mkdirs();
        }


        File soundSaveDir = new File(getMusicDir());
        if (!soundSaveDir.exists()) {
            soundSaveDir.mkdirs();
        }

        File copyDir = new File(getCopyDir());
        if (!copyDir.exists()) {
            copyDir.mkdirs();
        }

        File txtSaveDir = new File(getTextDir());
        if (!txtSaveDir.exists()) {
            txtSaveDir.mkdirs();
        }



        File srtDir = new File(getSrtDir());
        if (!srtDir.exists()) {
            srtDir.mkdirs();
        }


        File backgroundDir = new File(getBackgroundDir());
        if (!backgroundDir.exists()) {
            backgroundDir.mkdirs();
        }


        File audiotrackDir = new File(getAudioTrackDir());
        if (!audiotrackDir.exists()) {
            audiotrackDir.mkdirs();
        }



        File audiotracktag = new File(getAudioTrackTagDir());
        if (!audiotracktag.exists()) {
            audiotracktag.mkdirs();
        }


        File imageDir = new File(getImageDir());
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }


        File imageDirExt = new File(getCameraDir());
        if (!imageDirExt.exists()) {
            imageDirExt.mkdirs();
        }


        File cacheImageDir11 = new File(getCacheImageDir(context));
        if (!cacheImageDir11.exists()) {
            cacheImageDir11.mkdirs();
        }


        File shareCacheDir11 = new File(getShareCacheDir());
        if (!shareCacheDir11.exists()) {
            shareCacheDir11.mkdirs();
        }


        File tempPCMDir11 = new File(getTempPcmDir());
        if (!tempPCMDir11.exists()) {
            tempPCMDir11.mkdirs();
        }

    }


    public static String getCameraDir() {
        Logger.logVerbose("FileConfigManager", "DeviceUtil.getPhoneModel():" + BuildInfo.getModel());

        // The two model strings listed get their own camera folder paths. Every other model falls
        // back to DCIM/fprecorder.
        switch (BuildInfo.getModel()) {
            case "V1901A":
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            case "vivo X9Plus":
                return Environment.getExternalStorageDirectory() + File.separator + "相机";
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "fprecorder";
        }
    }


}
