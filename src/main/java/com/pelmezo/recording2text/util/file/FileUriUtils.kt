package com.pelmezo.recording2text.util.file

import android.content.ContentResolver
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
            if (cursor.moveToFirst()) name = cursor.getString(0)?.substringAfterLast('/')
        }
        if (name.isNullOrEmpty()) name = uri.lastPathSegment?.substringAfterLast('/')
        if (name.isNullOrEmpty() || name == "." || name == "..") return null
        dir.mkdirs()
        val target = File(dir, name!!)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }

    /** The file behind [uri]: the path of a file uri, else a copy in the cache's import folder. */
    @JvmStatic
    @Throws(Exception::class)
    fun getFileFromUri(uri: Uri, context: Context): File {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(uri.path ?: throw Exception("url为空"))
        }
        return copyUriToFile(uri, context, File(context.cacheDir, "import")) ?: throw Exception("url为空")
    }
}
