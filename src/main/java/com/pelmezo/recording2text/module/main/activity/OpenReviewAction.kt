/*
 * Invoking this action looks up the stored item for the argument's file path, then opens audio
 * review with the argument and that item.
 */
package com.pelmezo.recording2text.module.main.activity

import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.media.ActivityNavigator

internal class OpenReviewAction(
    private val argItem: AudioReviewArgItem,
    private val activity: MainActivity,
) : () -> Unit {
    /**
     * A stored row must exist for the path; a null lookup throws at the non-null assertion before
     * navigation.
     */
    private fun openReview() {
        val filePath = argItem.filePath

        // 查询数据库
        val item = FileExtItemDbUtil.queryItemDataByFilePath(filePath)

        // 打开详情
        ActivityNavigator.startAudioReview(
            activity = activity,
            arg = argItem,
            item = item!!
        )
    }

    override fun invoke() = openReview()
}
