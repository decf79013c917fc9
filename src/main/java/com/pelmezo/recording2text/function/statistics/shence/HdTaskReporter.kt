/*
 * Times one task at a time and reports its outcome once. onTaskStart records the start time and
 * task name and clears the reported flag. The first onTaskComplete, onTaskFail or onTaskCancel
 * after that sends a trackTask event with the elapsed seconds. Later end calls are ignored until
 * the next start.
 */
package com.pelmezo.recording2text.function.statistics.shence

import android.os.SystemClock
import com.pelmezo.recording2text.util.file.getFileExtension
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

class HdTaskReporter(var hdAName: String) {


    /**
     * This stays 0 until onTaskStart runs. An end call before any start therefore measures from 0,
     * which is the time since boot, and reports an empty task name.
     */
    private var start: Long = 0
    private var hdTaskName: String = ""
    private var reported: Boolean = false

    /**
     * Converts milliseconds to seconds; a start of 10000 with a current time of 12500 gives 2.5f.
     */
    private fun getHdTaskElapsed(): Float {
        return ((SystemClock.elapsedRealtime() - start) / 1000f)
    }

    fun onTaskCancel() {
        if (reported) return
        reported = true
        HdSensorsUtil.trackTask(
            hdAName,
            hdTaskName,
            getHdTaskElapsed(),
            HdTaskResult.Cancelled,
            HdContextProperties()
        )
    }

    fun onTaskComplete() {
        if (reported) return
        reported = true
        HdSensorsUtil.trackTask(
            hdAName,
            hdTaskName,
            getHdTaskElapsed(),
            HdTaskResult.Success,
            HdContextProperties()
        )
    }

    fun onTaskFail() {
        if (reported) return
        reported = true
        HdSensorsUtil.trackTask(
            hdAName,
            hdTaskName,
            getHdTaskElapsed(),
            HdTaskResult.Fail,
            HdContextProperties()
        )
    }

    fun onTaskStart(file: File) {
        onTaskStart(file.getFileExtension())
    }

    fun onTaskStart(list: List<String>) {
        var task = ""
        list.forEach {
            // Joins the extensions with '+' and no leading separator. Paths with extensions e1 and
            // e2 give "e1+e2", and an empty list gives an empty name.
            task += if (task.isEmpty()) File(it).getFileExtension() else "+${File(it).getFileExtension()}"
        }
        onTaskStart(task)
    }

    fun onTaskStart(file: File, destFile: File) {
        // The name is the source extension and the target extension joined by '-'.
        onTaskStart("${file.getFileExtension()}-${destFile.getFileExtension()}")
    }

    fun onTaskStart(hdTaskName: String) {
        this.reported = false
        this.start = SystemClock.elapsedRealtime()
        this.hdTaskName = hdTaskName
    }

}
