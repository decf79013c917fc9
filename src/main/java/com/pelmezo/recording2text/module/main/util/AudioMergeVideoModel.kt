/*
 * Builds a video from a fixed set of 30 PNG frames and an audio file with ffmpeg, while a progress
 * dialog is shown and a MergeVideoCallback receives the outcome. startMerge stores the inputs in
 * fields that every later step reads, shows the dialog and starts a chain: prepareImages, then
 * copyAssetImages on a background thread when frames are missing, then prepareAudio,
 * convertAudioToWav and mergeImagesWithAudio. Each ffmpeg end callback returns to the UI thread
 * through runOnUiThread before it touches the dialog or the callback. Cancelling the dialog sets
 * isCancelled, which the transcoding result handlers check so that neither a merge nor a failure
 * report follows a cancel.
 */
package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.ffmpeg.FFmpegRunner
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.activity.ActivityUtils
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.time2.TimeUtils
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.view.progressbar.ProgressDialogC
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AudioMergeVideoModel(
    private val mergeVideoCallback: MergeVideoCallback, private val mContext: Activity
) : ProgressDialogC.CancelListener {
    /**
     * Outcomes of one startMerge run; onMergeCancel is called at once from onCancel, while success
     * and failure come from the steps of the chain.
     */
    interface MergeVideoCallback {
        fun onMergeCancel()
        fun onMergeSuccess(videoPath: String)
        fun onMergeFailed(errorMessage: String)
    }

    private val progressDialog: ProgressDialogC
    private var imagesDir: String = ""

    /**
     * These are set by startMerge for each run and read by the later steps without being passed
     * along.
     */
    private var timeRange: String = ""
    private var audioPath: String = ""
    private var audioLength: Long = 0
    private var outPath: String = ""

    /**
     * Set by onCancel and cleared by startMerge; only the transcoding result handlers read it.
     */
    private var isCancelled = false

    //临时生成的wav格式的音频
    private val tempAudioPath: String =
        StoragePaths.getShareCacheDir() + File.separator + "Temp_WAVAudio.wav"

    init {
        // Registering this model as the dialog's CancelListener is what routes a user cancel to
        // onCancel.
        progressDialog = ProgressDialogC(mContext)
        progressDialog.setContent(R.string.merge_video_ing)
        progressDialog.setCallback(this)
    }

    /**
     * Transcodes audioPath into tempAudioPath with the command from buildToMp3Command. The merge
     * starts only if it ends with resultCode 0 and the output file exists.
     */
    private fun convertAudioToWav() {
        val cmd = FFmpegCommands.buildToMp3Command(audioPath, tempAudioPath)
        FFmpegRunner.executeCommand(cmd, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                Logger.logWtf(TAG, "onBegin")
            }

            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                Logger.logWtf(TAG, "onEnd mTempAudioPath:$resultCode resultMsg:$resultMsg")
                val file: File = File(tempAudioPath)
                // When the activity is gone neither branch runs, so no callback is made and the
                // dialog is left as it is.
                if (!ActivityUtils.isActivityAlive(mContext)) {
                    return
                }
                if (resultCode == 0 && file.exists()) {
                    mContext.runOnUiThread(Runnable {
                        // A cancel during transcoding drops the new temp file and skips the merge;
                        // onCancel has already reported onMergeCancel.
                        if (isCancelled) {
                            deleteTempAudio()
                            return@Runnable
                        }
                        val audioPath = file.path
                        mergeImagesWithAudio(audioPath)
                    })
                } else {
                    mContext.runOnUiThread(Runnable {
                        // After a cancel, a failed transcode is not reported as a failure.
                        if (!isCancelled) {
                            resetProgressDialog()
                            mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
                        }
                    })
                }
            }

            override fun onProgress(progress: Int, progressTime: Int) {}
        })
    }

    //将素材图片复制到合成图片目录中，供ffmpeg对图片进行处理
    private fun copyAssetImages(filePath: String) {
        val assetManager = mContext.assets
        MainThread.runInBackground {
            // Writes image0.png through image29.png, the 30 names that the image%d pattern in
            // mergeImagesWithAudio reads and that the count checks expect.
            for (i in 0..29) {
                try {
                    val outPutFile = imagesDir + File.separator + "image" + i + ".png"
                    FileOutputStream(outPutFile).use { outputImage ->
                        assetManager.open("$filePath$i.png").use { open ->
                            val bytes = ByteArray(1024)

                            var readCount: Int
                            while ((open.read(bytes).also { readCount = it }) != -1) {
                                outputImage.write(bytes, 0, readCount)
                            }
                            outputImage.flush()
                        }
                    }
                } catch (e: IOException) {
                    Logger.logWtf(TAG, "" + e.message)
                }
            }
            mContext.runOnUiThread(Runnable {
                val cacheDir = File(imagesDir)
                // Every entry in the directory counts, so for example 28 images plus 2 other files
                // pass the check.
                val fileCount = cacheDir.listFiles().size
                if (fileCount < 30) {
                    resetProgressDialog()
                    val err = mContext.getString(R.string.merge_video_fail)
                    mergeVideoCallback.onMergeFailed(err)
                } else {
                    prepareAudio()
                }
            })
        }
    }

    private fun prepareAudio() {
        // Removing the old temp file first keeps a leftover from an earlier run from passing the
        // file.exists() check after transcoding.
        deleteTempAudio()
        val audioFile = File(audioPath)
        if (!audioFile.exists()) {
            resetProgressDialog()
            mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
            return
        }
        convertAudioToWav()
    }

    private fun deleteTempAudio() {
        if (TextUtils.isEmpty(tempAudioPath)) {
            return
        }
        FileUtils2.deleteFileQuietly(File(tempAudioPath))
    }

    private fun resetProgressDialog() {
        progressDialog.setProgress(0)
        dismissSafely(progressDialog)
    }

    private fun prepareImages() {
        // The directory is not created here; if it is missing the merge fails at once.
        imagesDir = StoragePaths.getCacheImageDir(mContext)
        val imageCacheDir = File(imagesDir)
        if (!imageCacheDir.exists()) {
            resetProgressDialog()
            mergeVideoCallback.onMergeFailed(mContext.getString(R.string.merge_video_fail))
            return
        }
        val fileCount = imageCacheDir.listFiles().size
        // With 30 or more entries the asset copy is skipped and audio preparation starts directly
        // on the calling thread.
        if (fileCount < 30) {
            copyAssetImages("merge/image")
        } else {
            prepareAudio()
        }
    }

    private fun mergeImagesWithAudio(inputAudioPath: String) {
        // ffmpeg expands %d to the frame index, matching the image<i>.png names that
        // copyAssetImages writes.
        val imgPathRegex = "$imagesDir/image%d.png"
        val cmd =
            FFmpegCommands.buildImageVideoCommand(
                imgPathRegex,
                inputAudioPath,
                timeRange,
                outPath
            )
        FFmpegRunner.executeCommand(cmd, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                Logger.logWtf(TAG, "onBegin")
            }

            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                Logger.logWtf(
                    TAG,
                    "onEnd resultCode:$resultCode resultMsg:$resultMsg  timeRange:$timeRange"
                )
                val file = File(outPath)
                if (!ActivityUtils.isActivityAlive(
                        mContext
                    )
                ) {
                    return
                }
                // The dialog is reset and dismissed before either callback runs. Success needs
                // resultCode 0 and an existing outPath.
                mContext.runOnUiThread(Runnable {
                    resetProgressDialog()
                    if (resultCode == 0 && file.exists()) {
                        mergeVideoCallback.onMergeSuccess(outPath)
                    } else {
                        val err = mContext.getString(R.string.merge_video_fail)
                        mergeVideoCallback.onMergeFailed(err)
                    }
                })
            }

            override fun onProgress(progress: Int, progressTime: Int) {
                mContext.runOnUiThread(Runnable {
                    // audioLength holds the seconds value from TimeUtils.msToSec in startMerge,
                    // and the guard avoids dividing by zero; for example progress 15 with
                    // audioLength 60 gives 100 * 15 / 60 = 25.
                    if (audioLength > 0) {
                        val value = (100 * progress / audioLength).toInt()
                        setProgressValue(value)
                    }
                })
            }
        })
    }

    /**
     * Values above 100 are capped at 100; lower values go to the dialog unchanged.
     */
    private fun setProgressValue(progress: Int) {
        var progress = progress
        if (progress > 100) {
            progress = 100
        }
        progressDialog.setProgress(progress)
    }

    /**
     * onMergeCancel fires at once, without waiting for any running ffmpeg command to end, and the
     * dialog is not reset here.
     */
    override fun onCancel() {
        isCancelled = true
        FFmpegCmd.cancel()
        Logger.logVerbose(TAG, "cancelTask")
        mergeVideoCallback.onMergeCancel()
    }

    fun startMerge(audioPath: String, mAudioLen: Long, outPath: String) {
        // timeRange keeps the full length in milliseconds, formatted with tenths, for the ffmpeg
        // command, while audioLength keeps a seconds value used only as the progress divisor.
        timeRange = TimeFormatter.formatMillisWithTenths(mAudioLen)
        this.audioLength = TimeUtils.msToSec(mAudioLen)
        this.audioPath = audioPath
        this.outPath = outPath
        // Clearing the flag lets a model that was cancelled before run again.
        isCancelled = false
        // The dialog is shown before prepareImages starts the background or ffmpeg work.
        progressDialog.hideAllContent(true, true, true)
        progressDialog.show()
        setProgressValue(0)
        prepareImages()
    }

    companion object {
        private const val TAG = "AudioMergeVideoModel"
    }
}
