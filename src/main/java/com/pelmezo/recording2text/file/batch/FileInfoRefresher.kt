/*
 * Re-reads an item's modification time, size and audio duration from the file at its path, and
 * writes the item back through update only when the duration is recomputed or reset.
 */
package com.pelmezo.recording2text.file.batch

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import java.io.File

/**
 * 根据磁盘上的文件刷新创建时间、大小和音频时长
 */
fun FileExtItem.refreshFileInfo() {
    val audioFile = File(filePath)
    createTime = audioFile.lastModified()
    fileSize = audioFile.length()
    if (isNonEmptyFile(audioFile)) {
        // A duration already above zero is kept and nothing is saved, so new createTime and
        // fileSize values reach the database only together with a duration change.
        if (audioLength <= 0) {
            audioLength = audioFile.getDurationMillis()
            update()
        }
    } else {
        audioLength = 0
        update()
    }
}

/** The refresh above, called as FileInfoRefresher.refreshFileInfo(item) by the list rows and tasks. */
object FileInfoRefresher {
    @JvmStatic
    fun refreshFileInfo(item: FileExtItem) = item.refreshFileInfo()
}
