package com.pelmezo.recording2text.export.file.selector

import android.app.Activity
import android.content.Intent
import com.pelmezo.recording2text.export.selector.BaseFileSelector
import com.pelmezo.recording2text.export.selector.MediaType2
import com.pelmezo.recording2text.file.resolver.UriFileResolver
import com.pelmezo.recording2text.util.Logger
import java.io.File

/**
 * Opens the system picker for a document (text, Word or PDF) to turn into speech, and resolves the
 * picked document to a file.
 */
class FileSelector : BaseFileSelector(MediaType2.OTHER) {

    private val resolver = UriFileResolver()

    override fun launch(activity: Activity, requestCode: Int, error: (e: Exception) -> Unit) {
        this.requestCode = requestCode
        this.errorCallback = error
        Logger.logWtf("SystemOtherFileSelector", "select ${type.code}")
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            error(e)
        }
    }

    /** True when the result is this picker's and the document was handed to [success]. */
    fun handleResult(requestCode: Int, intent: Intent?, activity: Activity, success: (File) -> Unit): Boolean {
        if (this.requestCode != requestCode) return false
        return try {
            success(resolver.resolve(activity, intent))
            true
        } catch (e: Exception) {
            errorCallback?.invoke(e)
            false
        }
    }

    private companion object {
        val DOCUMENT_TYPES = arrayOf(
            "text/plain",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/pdf"
        )
    }
}
