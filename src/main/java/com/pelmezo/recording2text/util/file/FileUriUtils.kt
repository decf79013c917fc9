package com.pelmezo.recording2text.util.file

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Copies the content behind a shared uri into a folder of the app, for files that can't be read by path. */
object FileUriUtils {
    @JvmStatic
    fun copyUriToFile(uri: Uri, context: Context, dir: File): File? {
        val resolver = context.contentResolver
        var name: String? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) name = cursor.getString(0)
        }
        if (name.isNullOrEmpty()) name = uri.lastPathSegment?.substringAfterLast('/')
        if (name.isNullOrEmpty()) return null
        dir.mkdirs()
        val target = File(dir, name!!)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }

    /** The file the uri names when it can be read by path, else a copy in the cache directory. */
    @JvmStatic
    fun getFileFromUri(uri: Uri, context: Context): File {
        val path = UriUtils.getPathFromUri(context, uri)
        if (!path.isNullOrEmpty() && File(path).canRead()) return File(path)
        return copyUriToFile(uri, context, context.cacheDir) ?: throw Exception("cannot read $uri")
    }
}
