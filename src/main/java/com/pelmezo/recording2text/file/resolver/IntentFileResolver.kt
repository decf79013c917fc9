/*
 * Turns an intent's data URI into a File through FileUriUtils, passing the image media type to the
 * base class.
 */
package com.pelmezo.recording2text.file.resolver

import android.content.Context
import android.content.Intent
import com.pelmezo.recording2text.export.selector.MediaType2
import com.pelmezo.recording2text.util.file.FileUriUtils
import java.io.File

class IntentFileResolver : BaseResolver(MediaType2.IMAGE) {
    @Throws(Exception::class)
    fun resolve(
        context: Context,
        intent: Intent?,
    ): File {
        // A null intent and a missing data URI both raise an Exception before the conversion runs.
        if (intent == null || intent.data == null) {
            throw Exception("url为空")
        }
        return FileUriUtils.getFileFromUri(intent.data!!, context)
    }
}
