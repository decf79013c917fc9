/*
 * Turns an intent's data URI into a File by first finding a filesystem path. resolve checks the
 * intent, and resolveFile turns the path into a File. resolvePath picks a lookup by URI kind:
 * media and downloads document URIs are queried by id, other content URIs are queried directly,
 * and file URIs give their own path. queryDataColumn reads the DATA column from the first row of
 * the query. A null or empty path ends in an Exception.
 */
package com.pelmezo.recording2text.file.resolver

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.pelmezo.recording2text.export.selector.MediaType2
import java.io.File

class UriFileResolver : BaseResolver(MediaType2.IMAGE) {
    private fun queryDataColumn(
        context: Context,
        contentUri: Uri,
        selection: String?,
    ): String? = queryDataColumn(context, contentUri, selection, null)

    /**
     * Returns null when there is no cursor, no row or no DATA column; use closes the cursor on
     * every return path.
     */
    private fun queryDataColumn(
        context: Context,
        contentUri: Uri,
        selection: String?,
        selectionArgs: Array<String>?,
    ): String? {
        val cursor =
            context.contentResolver.query(
                contentUri,
                null,
                selection,
                selectionArgs,
                null,
            ) ?: return null

        cursor.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (columnIndex == -1) return null
                return it.getString(columnIndex)
            }
        }
        return null
    }

    private fun resolvePath(
        context: Context,
        intent: Intent,
    ): String? {
        val uri = intent.data ?: return null

        return when {
            DocumentsContract.isDocumentUri(context, uri) -> {
                val docId = DocumentsContract.getDocumentId(uri)
                when (uri.authority) {
                    "com.android.providers.media.documents" -> {
                        // Document id has the form "<type>:<id>"
                        val id = docId.split(":").toTypedArray()[1]
                        val selection = MediaStore.Images.Media._ID + "=?"
                        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        queryDataColumn(context, contentUri, selection, arrayOf(id))
                    }

                    "com.android.providers.downloads.documents" -> {
                        // docId must parse as a Long, or toLong throws NumberFormatException.
                        val contentUri =
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads//public_downloads"),
                                docId.toLong(),
                            )
                        queryDataColumn(context, contentUri, null)
                    }

                    else -> null
                }
            }

            "content".equals(uri.scheme, ignoreCase = true) -> {
                queryDataColumn(context, uri, null)
            }

            "file".equals(uri.scheme, ignoreCase = true) -> {
                uri.path
            }

            else -> null
        }
    }

    private fun resolveFile(
        context: Context,
        intent: Intent,
    ): File {
        val path = resolvePath(context, intent)
        // Null and empty paths are both rejected, so a File is only built from a non-empty path.
        if (path.isNullOrEmpty()) {
            throw Exception("文件解析失败")
        }
        return File(path)
    }

    @Throws(Exception::class)
    fun resolve(
        context: Context,
        intent: Intent?,
    ): File {
        if (intent == null || intent.data == null) {
            throw Exception("url为空")
        }
        return resolveFile(context, intent)
    }
}
