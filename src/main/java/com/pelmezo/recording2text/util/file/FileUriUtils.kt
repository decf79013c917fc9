package com.pelmezo.recording2text.util.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/** Turns a shared uri into a file the app can read: a file uri as it is, content copied into a folder. */
object FileUriUtils {

    /** Copies the uri's content into [dir] under its display name; null when it can't be read. */
    @JvmStatic
    fun copyUriToFile(uri: Uri, context: Context, dir: File): File? {
        val name = File(displayName(context, uri) ?: uri.lastPathSegment ?: return null).name
        if (name.isEmpty() || name == "." || name == "..") return null
        dir.mkdirs()
        val target = File(dir, name)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
                target
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The file behind [uri]: the path of a file uri, else a copy in the cache folder. */
    @JvmStatic
    @Throws(Exception::class)
    fun getFileFromUri(uri: Uri, context: Context): File {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(uri.path ?: throw Exception("url为空"))
        }
        return copyUriToFile(uri, context, File(context.cacheDir, "import"))
            ?: throw Exception("url为空")
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
