/*
 * Turns an Android Uri into a filesystem path string, or null when it cannot. Document Uris are
 * handled by provider authority: external-storage ids on the primary volume map under the external
 * storage directory, download ids either carry a raw path or are numeric rows in the public
 * downloads table, and media ids pick the image, video or audio table and look up the row by _id.
 * Other content Uris are queried directly, and file Uris return their own path. Every database
 * lookup goes through queryDataColumn.
 */
package com.pelmezo.recording2text.audio.subtitle.helper;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.pelmezo.recording2text.util.Logger;

public class UriPathHelper {
    public static final String DOWNLOADS_URI = "content://downloads/public_downloads";

    /**
     * 根据 Uri 直接获取真实路径
     *
     * @param context 上下文
     * @param uri     对应的 Uri
     * @return 对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        return resolvePath(context, uri);
    }

    /**
     * DocumentsContract calls need API 19, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private static String resolvePath(final Context context, final Uri uri) {
        // 判断Uri是否为文档类型链接（比如从系统文件管理器获取路径）
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider外部存储路径处理
            if (isExternalStorageDocument(uri)) {
                // 拿到系统文件路径时将其分隔开，如作如下处理：[primary, Download, xxx.xxx]
                final String[] fileSplitPath = DocumentsContract.getDocumentId(uri).split(":");
                // 获取手机根目录路径并选择文件目录
                if ("primary".equalsIgnoreCase(fileSplitPath[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + fileSplitPath[1];
                }
            }
            // DownloadsProvider下载内容路径处理
            else if (isDownloadsDocument(uri)) {
                // 返回对应系统文件Id根据下载内容路径拼接好的路径
                final String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already carries the path; other ids that are not plain numbers give null.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(DOWNLOADS_URI), Long.valueOf(id));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // 其他媒体类型内容路径处理
            else if (isMediaDocument(uri)) {
                // 拿到系统文件路径时将其分隔开，如作如下处理[videos,xxxxx]
                final String[] fileSplitPath = DocumentsContract.getDocumentId(uri).split(":");

                // A type other than image, video or audio leaves contentUri null.
                final String type = fileSplitPath[0];
                Uri contentUri = null;
                // 按媒体种类拿到对应的存储Uri[external]
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // 返回对应系统文件Id根据媒体存储Uri拼接好的路径
                final String selection = "_id=?";
                // The part after the colon is the row id matched by "_id=?". Example: "audio:42"
                // queries the audio table for _id 42.
                final String[] selectionArgs = new String[]{fileSplitPath[1]};

                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        }

        // MediaStore（content 类型）
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }

        // file 类型直接获取路径
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached for other schemes and for document providers that matched no branch above.
        return null;
    }

    /**
     * 用于访问类似下载、媒体内容这样的路径而去用到的字段
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // 检索列值数据的列来获取路径中的数据
        String column = MediaStore.Files.FileColumns.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider lacks the column; the catch below then logs the error and
                // null is returned.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            Logger.logWtf("FileSelectUtil", e + "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 判断是否为下载内容路径
     */
    public static boolean isDownloadsDocument(Uri uri) {
        // Providers are told apart only by their exact authority string.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否为媒体内容路径
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否为系统文件路径
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
}
