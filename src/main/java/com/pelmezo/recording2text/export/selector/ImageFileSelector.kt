/*
 * Opens the system gallery to pick an image, then turns the returned Intent into a File through
 * UriFileResolver. launch stores the request code and the error callback, then starts the picker.
 * The host Activity must pass its result data to handleResult, which acts only on a matching
 * request code. Because errorCallback is set in launch, resolution errors are reported only after
 * launch has run.
 */
package com.pelmezo.recording2text.export.selector

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

import com.pelmezo.recording2text.file.resolver.UriFileResolver
import com.pelmezo.recording2text.util.Logger

import java.io.File

class ImageFileSelector constructor(private val parser: UriFileResolver) :
    BaseFileSelector(MediaType2.IMAGE) {

    private fun startImagePicker(activity: Activity, requestCode: Int) {
        val pickIntent =
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )

        // 设置 Intent 的 data Uri，指定媒体内容的 Uri
        pickIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        activity.startActivityForResult(pickIntent, requestCode)
    }

    override fun launch(activity: Activity, requestCode: Int, error: (e: Exception) -> Unit) {
        // Overrides the constructor default, IMAGE's code 103, so handleResult matches the code
        // this launch actually used.
        this.requestCode = requestCode
        this.errorCallback = error
        Logger.logWtf(
            "SystemImageSelector",
            "select ${type.code}"
        )
        startImagePicker(activity, requestCode)
    }

     fun handleResult(
        requestCode: Int,
        intent: Intent?,
        activity: Activity,
        success: ((File) -> Unit)
    ): Boolean {
        var consumed = false
        // Other request codes return false, so the caller can offer the result to a different
        // handler.
        if (this.requestCode == requestCode) {
            try {
                val resultFile = parser.resolve(activity, intent)
                Logger.logWtf(
                    "SystemImageSelector",
                    "handleSystemFile $resultFile"
                )
                success.invoke(resultFile)
                // This is set only after success returns. If resolve or success throws, the
                // exception goes to errorCallback and false is returned.
                consumed = true
            } catch (e: Exception) {
                // If launch never ran, errorCallback is null and the exception is not reported.
                errorCallback?.invoke(e)
            }
        }
        return consumed
    }
}
