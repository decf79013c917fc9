/*
 * Registers a finished media file with the shared MediaStore so gallery and music apps can list
 * it. buildContentValues fills the columns, and insertIntoMediaStore adds the file path and
 * inserts the row into the collection that matches the type. After a successful insert it
 * broadcasts a scan request for the returned uri.
 */
package com.pridaria.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreHelper {

    /**
     * mediaType 0 gives video/mp4, 2 gives image/gif and 3 gives audio/mpeg. Type 1 and any
     * unknown value fall back to image/jpeg.
     */
    public static ContentValues buildContentValues(int width, int height, int mediaType, String title, String name, int duration) {
        ContentValues values = new ContentValues();
        //内容--标题
        values.put(MediaStore.MediaColumns.TITLE, title);

        // 类型
        String type = "image/jpeg";
        if (mediaType == 0) {
            type = "video/mp4";
            // Only videos also get the title copied into the artist and description columns.
            values.put(MediaStore.Video.VideoColumns.ARTIST, title);
            values.put(MediaStore.Video.VideoColumns.DESCRIPTION, title);
        } else if (mediaType == 2) {
            type = "image/gif";
        } else if (mediaType == 3) {
            type = "audio/mpeg";
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, type);
        //保存时间
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis() + "");
        //宽高
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        //名称
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);

        // A duration of zero or less leaves the column unset, as it does for still images.
        if (duration > 0) {
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }
        return values;
    }

    /**
     * @param mediaType 0 video, 1 image, 2 gif, 3 audio
     */
    public static void insertIntoMediaStore(Context context, String filePath, int width, int height, int mediaType, String title, int duration) {

        // Runs only below Android Q; on Q and later the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContentValues values = MediaStoreHelper.buildContentValues(width, height, mediaType, title, (new File(filePath).getName()), duration);
            // The DATA column carries the absolute file path that the row points at.
            values.put(MediaStore.MediaColumns.DATA, filePath);
            Uri url = null;
            if (mediaType == 0) {
                url = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else if (mediaType == 3) {
                url = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } else if (mediaType == 2 | mediaType == 1) {
                url = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            // The insert can return null, and then no scan is requested.
            if (null != url) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url));
            }
        }

    }

}
