package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import kotlin.jvm.internal.Ref

/** 加载音频数据 */
internal suspend fun WaveScheduleCoroutine(filePath: Ref.ObjectRef<String?>, activity: AudioMixingActivity) {
    // 查询录音的文件数据
    val itemData = if (filePath.element == null) null else FileExtItemDbUtil.queryItemDataByFilePath(
        filePath.element
    )
    // A stored record passes its own audio info. A null path loads nothing.
    if (itemData != null) {
        if (filePath.element != null) {
            activity.audioWaveViewModel.loadWaveViewData(
                filePath.element, itemData.audioInfoItem, itemData
            )
        }
    } else if (filePath.element != null) {
        // With no record, empty audio info and an item holding only the path are used.
        activity.audioWaveViewModel.loadWaveViewData(
            filePath.element, AudioInfoItem(), FileExtItem().setFilePath(filePath.element)
        )
    }
}
