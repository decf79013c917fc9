/*
 * Rebuilds the activity's virtual audio from the fixed left segment and the newly made right
 * segment, then crops it into destFile.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.module.main.util.AudioCutModel
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * 裁剪回调：右段文件生成后，用左右两段音频重建虚拟音轨并执行裁剪。
 */
internal class CutResultListener(
    private val activity: AudioEditorActivity,
    private val leftFilePath: String,
    private val callbackRef: Ref.ObjectRef<AudioCutModel.AudioCutCallback?>,
    private val destFile: File,
) : AudioCutModel.AudioCropCallback {
    override fun onSuccess(rightFilePath: String) {
        // Reset comes before both additions, which add the left segment first and then the right.
        activity.virtualAudio.reset()
        activity.virtualAudio.addMusic(activity.virtualAudio.createMusic(leftFilePath))
        activity.virtualAudio.addMusic(activity.virtualAudio.createMusic(rightFilePath))
        // callbackRef.element must be set before onSuccess runs, because the !! throws if it is
        // still null.
        activity.audioCutModel.doCrop(
            callbackRef.element!!,
            activity.audioFilePath,
            destFile.absolutePath,
            660,
            activity.virtualAudio,
        )
    }
}
