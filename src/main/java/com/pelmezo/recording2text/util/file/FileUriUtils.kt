package com.pelmezo.recording2text.util.file

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Copies what a shared uri holds into a folder of the app, for a file that can't be read by its path. */
object FileUriUtils {

    /** The copy in [dir], named as the uri's file is; null when the uri can't be read. */
    @JvmStatic
    fun copyUriToFile(uri: Uri, context: Context, dir: File): File? {
        val name = displayName(context, uri) ?: uri.lastPathSegment ?: return null
        val file = File(dir, File(name).name)
        return try {
            dir.mkdirs()
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
