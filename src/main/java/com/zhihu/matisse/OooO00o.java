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

/**
 * Each constant pairs a MIME type with its file extensions. toString returns the MIME type.
 */
public enum OooO00o {

    JPEG("image/jpeg", OooO00o("jpg", "jpeg")),
    PNG("image/png", OooO00o("png")),
    GIF("image/gif", OooO00o("gif")),
    BMP("image/x-ms-bmp", OooO00o("bmp")),
    WEBP("image/webp", OooO00o("webp")),
    MPEG("video/mpeg", OooO00o("mpeg", "mpg")),
    MP4("video/mp4", OooO00o("mp4", "m4v")),
    QUICKTIME("video/quicktime", OooO00o("mov")),
    THREEGPP("video/3gpp", OooO00o("3gp", "3gpp")),
    THREEGPP2("video/3gpp2", OooO00o("3g2", "3gpp2")),
    MKV("video/x-matroska", OooO00o("mkv")),
    WEBM("video/webm", OooO00o("webm")),
    TS("video/mp2ts", OooO00o("ts")),
    AVI("video/avi", OooO00o("avi"));

    private final String OooO0o0;
    private final Set<String> OooO0o_3;

    OooO00o(String mimeType, Set<String> extensions) {
        this.OooO0o0 = mimeType;
        this.OooO0o_3 = extensions;
    }

    /**
     * Extensions are compared against a lowercased path, so they must be given in lowercase.
     */
    private static Set<String> OooO00o(String... suffixes) {
        return new ArraySet<String>(Arrays.asList(suffixes));
    }

    public static boolean OooO0OO(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // Exact, case-sensitive match against "image/gif". Null returns false.
        return mimeType.equals(GIF.toString());
    }


    public static boolean OooO0o(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // This is a case-sensitive prefix test, so any type beginning with "video" matches.
        return mimeType.startsWith("video");
    }

    public static boolean OooO0o0(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("image");

    }

    public static Set<OooO00o> OooO0oO() {
        return OooO00o.OooOO0(true);
    }

    public static Set<OooO00o> OooO0oo() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<OooO00o> OooOO0(boolean isGifSelect) {
        return EnumSet.of(GIF);
    }

    public static Set<OooO00o> OooOO0O() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    public boolean OooO0O0(ContentResolver resolver, Uri uri) {
        MimeTypeMap map = MimeTypeMap.getSingleton();
        if (uri == null) {
            return false;
        }
        // Matches when the resolver's MIME type maps to one of this constant's extensions, or when
        // the path ends with one.
        String type = map.getExtensionFromMimeType(resolver.getType(uri));
        String path = null; // lazy load the path and prevent resolve for multiple times
        boolean convertedToLowerCase = false;
        for (String extension : OooO0o_3) {
            if (extension.equals(type)) {
                return true;
            }
            if (!convertedToLowerCase) {
                path = PhotoMetadataUtils.getPath(resolver, uri);
                if (!TextUtils.isEmpty(path)) {
                    // Locale.US keeps lowercasing independent of the device locale. With no path,
                    // only the MIME mapping can match.
                    path = path.toLowerCase(Locale.US);
                }
                convertedToLowerCase = true;
            }
            if (path != null && path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return OooO0o0;
    }
}
