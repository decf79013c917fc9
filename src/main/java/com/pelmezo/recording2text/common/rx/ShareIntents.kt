package com.pelmezo.recording2text.common.rx

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File

object ShareIntents {
    /**
     * Shares one existing file with a MIME type guessed from its extension. A null context returns
     * silently, and a null or missing file only shows the file_not_exist toast. getUriForFile runs
     * outside the try, so its exception for a file outside the provider's configured paths reaches
     * the caller.
     */
    fun shareFile(context: Context?, file: File?, title: String?) {
        if (context == null) return
        if (file == null || !file.exists()) {
            HdToastManager.showErrorMessage(context.getString(R.string.file_not_exist))
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "com.pelmezo.recording2text.fileProvider",
                file
            )
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            val mimeType = getMimeType(file.getAbsolutePath())
            shareIntent.setType(mimeType)
        } else {
            val uri: Uri = Uri.fromFile(file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            val mimeType = getMimeType(file.getAbsolutePath())
            shareIntent.setType(mimeType)
        }
        try {
            // NEW_TASK lets a context that is not an Activity start the chooser.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(shareIntent, title))
        } catch (e: Exception) {
            val msg: String = context.getString(R.string.open_failed) + e.message
            HdToastManager.showErrorMessage(msg)
        }
    }

    private fun getMimeType(file: String): String {
        val extension = getMimeExtension(File(file))
        return if (extension.isNullOrEmpty())
            "*/*"
        else
            extension
    }

    /**
     * The extension is lowercased before the lookup, so "MP4" and "mp4" are treated alike.
     */
    private fun getMimeExtension(file: File): String? {
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase())
    }


    /**
     * Uses the same null and existence checks as shareFile. The type is always video/mp4 whatever
     * the extension, and on N and later the URI comes from getVideoUri, which may insert a
     * MediaStore row as a side effect.
     */
    fun shareVideo(
        context: Context?, file: File?,
        title: String?
    ) {
        if (context == null) return
        if (file == null || !file.exists()) {
            HdToastManager.showErrorMessage(context.getString(R.string.file_not_exist))
            return
        }
        val shareIntent =
            Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = getVideoUri(context, file)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        } else {
            val uri: Uri = Uri.fromFile(file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        shareIntent.setType("video/mp4")
        try {
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(shareIntent, title))
        } catch (e: Exception) {
            val msg: String = context.getString(R.string.open_failed) + e.message
            HdToastManager.showErrorMessage(msg)
        }
    }

    /**
     * No existence check here: the path is wrapped as given and the type is fixed to
     * application/wav. No NEW_TASK flag is set, so the context must be able to start activities
     * itself.
     */
    fun shareWav(context: Context, title: String, wavPath: String) {
        val shareIntent: Intent =
            Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "com.pelmezo.recording2text.fileProvider",
                File(wavPath)
            )
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            shareIntent.setType("application/wav")
        } else {
            val uri: Uri = Uri.fromFile(File(wavPath))
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.setType("application/wav")
        }
        try {
            context.startActivity(Intent.createChooser(shareIntent, title))
        } catch (e: Exception) {
            val msg: String = context.getString(R.string.open_failed) + e.message
            HdToastManager.showErrorMessage(msg)
        }
    }

    /**
     * Targets one fixed component in another app's package instead of any handler, yet still wraps
     * the intent in a chooser titled send_video. Nothing here catches exceptions from
     * startActivity.
     */
    fun shareVideoToQq(context: Context, filePath: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setComponent(
            ComponentName(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"
            )
        )

        val file = File(filePath)
        var uriPath = Uri.fromFile(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加该标志
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uriPath = getVideoUri(context, file)
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Intent.EXTRA_STREAM, uriPath)
        intent.setType("video/*")
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_video)))
    }

    fun getVideoUri(context: Context, file: File): Uri {
        var uri: Uri? = null
        val path = file.absolutePath

        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf<String?>(
                MediaStore.Video.Media._ID
            ), MediaStore.Video.Media.DATA + "=?", arrayOf<String?>(path), null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                uri = Uri.withAppendedPath(
                    Uri.parse("content://media/external/video/media"),
                    "" + id
                )
            }
            // A null cursor skips straight to the insert.
            cursor.close()
        }
        if (uri == null) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DATA, path)
            uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }
        return uri ?: FileProvider.getUriForFile(
            context,
            "com.pelmezo.recording2text.fileProvider",
            file
        )
    }



    /**
     * Sends concat as EXTRA_TEXT rather than as a file, so no URI is involved. Launch errors are
     * not caught.
     */
    fun shareText(context: Context, title: String, concat: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, concat) // 分享内容
        context.startActivity(Intent.createChooser(intent, title))
    }
}
