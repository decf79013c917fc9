/*
 * Loads the wave view for a recording path, using stored metadata when the database has it; a null
 * path loads nothing.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import kotlin.jvm.internal.Ref

/** 加载音频数据 */
internal suspend fun WaveScheduleCoroutine(filePath: Ref.ObjectRef<String?>, activity: AudioMixingActivity) {
    // Read once so all checks below see one value.
    val path = filePath.element
    // 查询录音的文件数据
    val itemData = if (path == null) null else FileExtItemDbUtil.queryItemDataByFilePath(
        path
    )
    if (itemData != null) {
        if (path != null) {
            activity.waveViewModel.loadWaveViewData(
                path, itemData.audioInfoItem, itemData
            )
        }
    } else if (path != null) {
        // Without a stored record, falls back to default audio info and a path-only FileExtItem.
        activity.waveViewModel.loadWaveViewData(
            path, AudioInfoItem(), FileExtItem().setFilePath(path)
        )
    }
}
