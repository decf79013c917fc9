/*
 * Maps each supported media format to its MIME name and the file extensions it uses, with static
 * helpers that classify MIME strings and build sets of formats. checkType decides whether a
 * content URI belongs to a format. It checks first the extension that the platform's MimeTypeMap
 * gives for the resolver's type, then the lowercased path suffix.
 */
package com.zhihu.matisse;

import androidx.collection.ArraySet;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {

    JPEG("image/jpeg", arraySetOf("jpg", "jpeg")),
    PNG("image/png", arraySetOf("png")),
    GIF("image/gif", arraySetOf("gif")),
    BMP("image/x-ms-bmp", arraySetOf("bmp")),
    WEBP("image/webp", arraySetOf("webp")),
    MPEG("video/mpeg", arraySetOf("mpeg", "mpg")),
    MP4("video/mp4", arraySetOf("mp4", "m4v")),
    QUICKTIME("video/quicktime", arraySetOf("mov")),
    THREEGPP("video/3gpp", arraySetOf("3gp", "3gpp")),
    THREEGPP2("video/3gpp2", arraySetOf("3g2", "3gpp2")),
    MKV("video/x-matroska", arraySetOf("mkv")),
    WEBM("video/webm", arraySetOf("webm")),
    TS("video/mp2ts", arraySetOf("ts")),
    AVI("video/avi", arraySetOf("avi"));

    private final String mimeTypeName;
    /**
     * Lowercase extensions without a dot, which checkType compares both with the extension derived
     * from the type and with the end of the path.
     */
    private final Set<String> extensions;

    MimeType(String mimeType, Set<String> extensions) {
        this.mimeTypeName = mimeType;
        this.extensions = extensions;
    }

    private static Set<String> arraySetOf(String... suffixes) {
        return new ArraySet<String>(Arrays.asList(suffixes));
    }

    public static boolean isGif(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // toString returns the MIME name, so this is an exact, case-sensitive match against the
        // GIF constant's MIME name.
        return mimeType.equals(GIF.toString());
    }


    public static boolean isVideo(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // Any string that starts with video counts, including types that no constant lists.
        return mimeType.startsWith("video");
    }

    public static boolean isImage(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("image");

    }

    public static Set<MimeType> ofGif() {
        return MimeType.ofImage(true);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * The flag is not read; the result always holds GIF alone, which is also what ofGif returns.
     */
    public static Set<MimeType> ofImage(boolean isGifSelect) {
        return EnumSet.of(GIF);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    public boolean checkType(ContentResolver resolver, Uri uri) {
        MimeTypeMap map = MimeTypeMap.getSingleton();
        if (uri == null) {
            return false;
        }
        String type = map.getExtensionFromMimeType(resolver.getType(uri));
        String path = null; // lazy load the path and prevent resolve for multiple times
        boolean convertedToLowerCase = false;
        // The path lookup waits until the first extension misses the type check, and is then done
        // at most once per call. An empty path is left as is and matches no extension.
        for (String extension : extensions) {
            if (extension.equals(type)) {
                return true;
            }
            if (!convertedToLowerCase) {
                path = PhotoMetadataUtils.getPath(resolver, uri);
                if (!TextUtils.isEmpty(path)) {
                    path = path.toLowerCase(Locale.US);
                }
                convertedToLowerCase = true;
            }
            // This is a plain suffix test on the lowercased path, so a path ending in .JPG matches
            // jpg.
            if (path != null && path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
