/*
 * Turns a Uri into a local file path. File URIs, URIs with no scheme and unknown schemes use the
 * Uri's own path. Content URIs are queried through the ContentResolver for the DATA column. When
 * the provider has no such column, the content is copied into the external cache directory under
 * its display name, and the copy's path is returned. Null comes back for a null Uri, an empty
 * query result or a failed copy.
 */
package com.pelmezo.recording2text.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {


    public static String getPathFromUri(Context context, Uri uri) throws SecurityException {
        if (uri == null) {
            return null;
        }
        String path = null;
        // A null scheme is handled like file, and every scheme except content also reaches the
        // file branch through default.
        switch (uri.getScheme() == null ? ContentResolver.SCHEME_FILE : uri.getScheme()) {
            case ContentResolver.SCHEME_FILE:
            default:
                File file = new File(uri.getPath());
                path = file.getAbsolutePath();
                break;

            case ContentResolver.SCHEME_CONTENT:
                path = getPathFromContentUri(context, uri);
                break;
        }

        return path;
    }

    private static String getPathFromContentUri(Context context, Uri contentUri) throws SecurityException {
        if (contentUri == null) {
            return null;
        }
        String path = null;
        String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contentUri, projection, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider does not expose DATA, and that is
                // the case that triggers copying the stream into the cache.
                if (index > -1) {
                    path = cursor.getString(index);
                } else {
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    path = copyUriToCache(context, contentUri, name);
                }
            }
            cursor.close();
        }
        return path;
    }

    private static File copyStreamToCache(Context context, InputStream inputStream, String name) {
        File file = null;
        if (inputStream != null) {
            byte[] buffer = new byte[8192];

            String fileName = new File(name).getName();
            // Only the last path segment of the display name is kept, and empty, "." or ".." names
            // are refused, so the copy lands directly inside the cache directory.
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                return null;
            }
            file = new File(context.getExternalCacheDir(), fileName);
            // An earlier copy with the same name is replaced.
            if (file.exists()) {
                FileUtils2.deleteFile(file);
            }

            try (OutputStream output = new FileOutputStream(file)) {
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
            } catch (Exception ignore) {
                // A partial file left by a failed read or write is removed and null is returned.
                FileUtils2.deleteFile(file);
                file = null;
            }
        }
        return file;
    }

    private static String copyUriToCache(Context context, Uri uri, String name) {
        String path = null;
        if (uri.getAuthority() != null && context != null) {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                try (InputStream input = cr.openInputStream(uri)) {
                    File file = copyStreamToCache(context, input, name);
                    if (file != null) {
                        path = file.getPath();
                    }
                } catch (Exception e) {
                }
            }
        }
        return path;
    }

}
