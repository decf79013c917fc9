/*
 * Turns an Android Uri, or a string holding one, into a file path string. Document Uris are split
 * by provider authority: for external storage the path is built directly, while for downloads and
 * media the path is looked up in a content provider. Plain "content" Uris are also looked up, and
 * "file" Uris give their path as is. Any case that is not handled gives an empty string, but a
 * lookup that finds nothing can give null.
 */
package com.pridaria.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

public class FilePathResolver {
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) return "";
        // Document Uris are checked before the scheme because they also use the "content" scheme
        // and need their document id parsed.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id has the form "volume:relative/path" and must contain a colon;
                // for example, "primary:Music/a.mp3" gives the external storage directory followed
                // by "/Music/a.mp3". Other volumes fall through and give "".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id is parsed as a number, so an id that is not numeric
                // throws NumberFormatException.
                return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
            } else if (isMediaDocument(uri)) {
                // For an id such as "audio:42", the type picks the media table and 42 is matched
                // against _id in that table.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) return "";
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            String scheme = uri.getScheme();
            if ("content".equalsIgnoreCase(scheme)) {
                // For this authority, the last path segment is returned without a lookup.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                String result = queryDataColumn(context, uri, null, null);
                // If the lookup finds nothing, the Uri's own string is returned, so this branch
                // never gives an empty result.
                return TextUtils.isEmpty(result) ? uri.toString() : result;
            } else if ("file".equalsIgnoreCase(scheme)) {
                return uri.getPath();
            }
        }

        return "";
    }

    public static String resolvePathFromString(Context context, String uriStr) {
        // Null, empty and plain path strings are returned unchanged; only "content:" and "file:"
        // prefixes are resolved.
        if (TextUtils.isEmpty(uriStr) || !(uriStr.startsWith("content:") || uriStr.startsWith("file:"))) {
            return uriStr;
        }
        return resolvePath(context, Uri.parse(uriStr));
    }

    /**
     * Reads the first row only. The file path column is used when the provider has it, then the
     * display name column as a fallback. The result is null when there is no row or neither column
     * exists.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String[] projections = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME};
        try {
            cursor = context.getContentResolver().query(uri, projections, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a column the provider did not return, so the check
                // below picks which of the two columns to use.
                int columnIndex = cursor.getColumnIndex(projections[0]);
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex);
                }
                columnIndex = cursor.getColumnIndex(projections[1]);
                if (columnIndex < 0) return null;
                return cursor.getString(columnIndex);
            }
        } finally {
            // The cursor is closed in every case, including the early returns inside the try
            // block.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
