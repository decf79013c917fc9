/*
 * Loads waveform data on the activity's waveViewModel for the path held in the shared reference. A
 * stored database record for that path supplies its own audio info. Without a record, an empty
 * AudioInfoItem and a new FileExtItem holding only the path are used. A null path loads nothing.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class WaveScheduleCoroutine(
    private val filePath: Ref.ObjectRef<String?>,
    private val activity: AudioStereoSynthesisActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val path = filePath.element

        val fileExtItem = path?.let { FileExtItemDbUtil.queryItemDataByFilePath(it) }

        if (fileExtItem != null) {
            // The reference is read again here, so the path passed to the load is its value after
            // the query.
            filePath.element?.let {
                activity.waveViewModel.loadWaveViewData(
                    it,
                    fileExtItem.audioInfoItem,
                    fileExtItem
                )
            }
        } else {
            filePath.element?.let {
                activity.waveViewModel.loadWaveViewData(
                    it,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(it)
                )
            }
        }
    }
}
