/*
 * Turns an incoming VIEW or SEND intent into an ExtAudioImportReceiverUseCase posted on
 * useCaseLiveData. receiveShareIntent checks the intent synchronously and returns whether it took
 * it, then asks PermissionRequester for the storage permissions, and the grant callback launches a
 * coroutine in the activity's lifecycleScope. In that coroutine the MIME type prefix gives a first
 * file type, the file is parsed from the intent, and one use case carrying a result code is posted
 * for each accepted intent. resolveFileType refines an Unknown type by checking the parsed file.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.data.usecase.importAudio.EnImportFileType
import com.pelmezo.recording2text.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.pelmezo.recording2text.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.pelmezo.recording2text.media.permission.PermissionRequester
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.isAudioFile
import com.pelmezo.recording2text.util.file.isDocumentFile
import com.pelmezo.recording2text.util.file.isVideoFile
import com.pelmezo.recording2text.util.file.parseUriFile
import kotlinx.coroutines.launch
import java.io.File

//用于接收外部分享或打开的音视频/文档文件
class ExtAudioImportReceiver {
    /**
     * Observers get the outcome asynchronously, after the permission request; every posted value
     * has false as its last argument and an empty path unless the code is SUCCESS.
     */
    val useCaseLiveData = MutableLiveData<ExtAudioImportReceiverUseCase>()


    /**
     * Only Unknown is refined, checked in the order audio, document, video; a type already set
     * from the MIME prefix is returned without looking at the file.
     */
    private fun resolveFileType(
        fileType: EnImportFileType,
        filePath: String,
    ): EnImportFileType {
        if (fileType == EnImportFileType.Unknown) {
            val file = File(filePath)
            return if (file.isAudioFile()) {
                EnImportFileType.Audio
            } else if (file.isDocumentFile()) {
                EnImportFileType.Document
            } else if (file.isVideoFile()) {
                EnImportFileType.Video
            } else {
                EnImportFileType.Unknown
            }
        }
        return fileType
    }

    fun receiveShareIntent(intent: Intent?, activity: FragmentActivity): Boolean {
        Logger.logWtf(TAG, "receiveShareIntent ")
        if (intent == null) {
            return false
        }
        val action = intent.action
        val type = intent.type
        // A missing MIME type rejects the intent even for ACTION_VIEW.
        if (type == null) {
            return false
        }
        // Any other action returns false from the whole function, not only from this expression.
        val receiverType =
            if (Intent.ACTION_VIEW == action || Intent.ACTION_SEND == action) type else return false
        // The import result is not known here; true is returned before the permission callback
        // runs.
        PermissionRequester.getInstance().requestPermissions(activity, {
            activity.lifecycleScope.launch {
                var fileType = EnImportFileType.Unknown
                // For example "audio/mpeg" gives Audio and "video/mp4" gives Video, while anything
                // else, such as "application/pdf", stays Unknown until resolveFileType.
                if (receiverType.startsWith(AUDIO_PREFIX)) {
                    fileType = EnImportFileType.Audio
                } else if (receiverType.startsWith(VIDEO_PREFIX)) {
                    fileType = EnImportFileType.Video
                }
                Logger.logWtf(TAG, "receiveShareIntent fileType:$fileType")
                // it is whether the storage permissions were granted.
                if (!it) {
                    useCaseLiveData.value = ExtAudioImportReceiverUseCase(
                        "",
                        fileType,
                        ExtAudioImportReceiverCode.PERMISSION_NOT_GRANTED,
                        false
                    )
                } else {
                    // Only SecurityException is caught and mapped to SECURITY_FAIL; a null file
                    // maps to PARSE_URL_FAIL.
                    try {
                        val file = activity.parseUriFile(intent)
                        if (file != null) {
                            val filePath = file.absolutePath
                            val fileAbsPath = file.absolutePath
                            // Only the success path refines the type; the failure results keep the
                            // type taken from the MIME prefix.
                            val resolvedFileType = resolveFileType(fileType, fileAbsPath)
                            useCaseLiveData.value = ExtAudioImportReceiverUseCase(
                                filePath,
                                resolvedFileType,
                                ExtAudioImportReceiverCode.SUCCESS,
                                false
                            )
                        } else {
                            useCaseLiveData.value = ExtAudioImportReceiverUseCase(
                                "",
                                fileType,
                                ExtAudioImportReceiverCode.PARSE_URL_FAIL,
                                false
                            )
                        }
                    } catch (e: SecurityException) {
                        useCaseLiveData.value = ExtAudioImportReceiverUseCase(
                            "",
                            fileType,
                            ExtAudioImportReceiverCode.SECURITY_FAIL,
                            false
                        )
                    }
                }
            }
        }, PermissionCheckModel.storagePermissions)
        return true
    }

    companion object {
        private const val TAG = "ExtAudioImportReceiver"
        private const val VIDEO_PREFIX = "video/"
        private const val AUDIO_PREFIX = "audio/"
    }
}
