package com.pelmezo.recording2text.util.file

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a shared or picked URI into a file the app can read: the local path when the URI names
 * one, otherwise a copy of its content.
 */
object FileUriUtils {

    /** Copies the URI's content into [dir] under its display name; null when it cannot be read. */
    @JvmStatic
    fun copyUriToFile(uri: Uri, context: Context, dir: File): File? {
        val resolver = context.contentResolver
        var name: String? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        val fileName = File(name ?: uri.lastPathSegment ?: return null).name
        if (fileName.isEmpty() || fileName == "." || fileName == "..") return null
        ensureDirectory(dir)
        val file = File(dir, fileName)
        return try {
            resolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                file
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The file the URI names, or a copy in the cache directory when it has no readable path. */
    @JvmStatic
    fun getFileFromUri(uri: Uri, context: Context): File {
        val path = UriUtils.getPathFromUri(context, uri)
        if (!path.isNullOrEmpty() && File(path).canRead()) return File(path)
        return copyUriToFile(uri, context, context.cacheDir)
            ?: throw Exception("cannot read $uri")
    }
}
