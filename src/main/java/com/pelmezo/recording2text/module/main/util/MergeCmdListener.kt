/*
 * Bridges FFmpeg callbacks to AbnormalExitPcmViewModel: progress updates its dialog on the main
 * thread, and the end of the command triggers onComplete with the MP3 file.
 */
package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.util.Logger
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MergeCmdListener(
        private val model: AbnormalExitPcmViewModel,
        private val duration: Long,
        private val destFile: File
) : FFmpegCmd.OnCmdListener {

    override fun onFfmpegHandlerBegin() {}

    override fun onFfmpegHandlerEnd(code: Int, message: String) {
        Logger.logVerbose(TAG, "onFfmpegHandlerEnd：$code-$message")
        model.onComplete(destFile)
    }

    override fun onProgress(progress: Int, total: Int) {

        model.job = GlobalScope.launch(Dispatchers.Main) {
            if (!model.cancelled) {
                // Percentage is taken against the duration in seconds, so progress 45 with
                // duration 90 gives 4500 / 90 = 50; each callback replaces model.job, and none
                // update after cancel.
                model.mProgressDialogB.updateProgress((progress * 100 / duration).toInt())
            }
        }
    }

    companion object {
        private const val TAG = "AbnormalExitPcmViewModel"
    }
}
