/*
 * Builds HdFile analytics records from string resource IDs and file data, and hands each one to
 * HdSensorsUtil.trackHdEventFile with a new HdContextProperties. The single-file helpers read the
 * extension and size from one File. The multi-file helper sums sizes and joins extensions over a
 * path list. trackInputSuccess sends an Input/Success record without any file fields.
 */
package com.pelmezo.recording2text.tracking.helpers

import android.content.Context
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.file.getSizeInMb
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsUtil
import java.io.File

/** 多个文件大小之和 */
fun getTotalSizeInMb(list: List<String>): Float {
    // Starts at zero, so an empty list reports 0 MB; each path is wrapped in a File and its size
    // is added in turn.
    var totalSize = 0f
    for (path in list) {
        totalSize += File(path).getSizeInMb()
    }
    return totalSize
}

/** 多个文件扩展名依次拼接 */
fun getJoinedExtensions(list: List<String>): String {
    // Extensions are appended in list order with no separator between them, so two paths yield one
    // combined string.
    var extensions = ""
    for (path in list) {
        extensions += File(path).getFileExtension()
    }
    return extensions
}

/** 追踪File事件的通用函数 */
fun Context.trackFileEventWithDuration(
    hdAnameRes: Int,
    hdNameRes: Int,
    hdIO: HdIO,
    file: File,
    durationSeconds: Int,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.hd_aname = getString(hdAnameRes)
    hdFile.hd_name = getString(hdNameRes)
    hdFile.hd_io = hdIO
    hdFile.hd_ext = file.getFileExtension()
    hdFile.hd_size = file.getSizeInMb()
    hdFile.hd_duration = durationSeconds
    hdFile.hd_result = hdResult
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/**
 * Builds the same record as trackFileEventWithDuration, except that hd_duration is never set and
 * keeps HdFile's default.
 */
fun Context.trackFileEvent(
    hdAnameRes: Int,
    hdNameRes: Int,
    hdIO: HdIO,
    file: File,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.hd_aname = getString(hdAnameRes)
    hdFile.hd_name = getString(hdNameRes)
    hdFile.hd_io = hdIO
    hdFile.hd_ext = file.getFileExtension()
    hdFile.hd_size = file.getSizeInMb()
    hdFile.hd_result = hdResult
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/**
 * The outcome is fixed to HdIO.Input and HdTaskResult.Success; hd_ext and hd_size are not set.
 */
fun Context.trackInputSuccess(anameRes: Int, nameRes: Int, durationSeconds: Int) {
    val hdFile = HdFile()
    hdFile.hd_aname = getString(anameRes)
    hdFile.hd_name = getString(nameRes)
    hdFile.hd_duration = durationSeconds
    hdFile.hd_io = HdIO.Input
    hdFile.hd_result = HdTaskResult.Success
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/** 追踪多个文件事件的通用函数 */
fun Context.trackFilesEvent(
    hdAnameRes: Int,
    hdNameRes: Int,
    hdIO: HdIO,
    list: List<String>,
    durationSeconds: Int,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.hd_aname = getString(hdAnameRes)
    hdFile.hd_name = getString(hdNameRes)
    hdFile.hd_io = hdIO
    hdFile.hd_ext = getJoinedExtensions(list)
    hdFile.hd_size = getTotalSizeInMb(list)
    hdFile.hd_result = hdResult
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}
