/*
 * Presents one scanned file as a selectable list row, exposing its name, date, size, time text and
 * progress ring as observable fields for data binding. loadFileInfo reads the file's details from
 * disk, then applies the item's checked flag through updateSelection. updateSelection swaps the
 * icon and all four colours between a selected set and an unselected set. updateProgress and the
 * total time both treat the item's checksum as the full length in seconds, against which its
 * position is measured.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.util.time.TimeFormatter
import java.io.File

class ImportItemViewModel(
    val item: FileInfo,
    private val resourceProvider: ResourceProvider
) : BaseObservable() {
    // Stays -1, so the total time is filled in on every selection
    private var state: Int = -1

    private val file = File(item.path)

    val expanded = ObservableBoolean()

    val fileName = ObservableField<String>()

    val modifiedTime = ObservableField<String>()

    val fileSize = ObservableField<String>()

    val currentTime = ObservableField("00:00:00")
    val totalTime = ObservableField("00:00:00")

    private val progress = ObservableInt()

    /**
     * Only this getter exposes the progress field, so bindings can read it while the value is
     * written only in this class.
     */
    fun getStrokeProgress() : ObservableInt {
        return progress
    }

    val selected = ObservableBoolean(false)

    val textColor = ObservableInt(resourceProvider.getColor(R.color.gray))

    val strokeColor = ObservableInt(resourceProvider.getColor(R.color.borderGray))

    val tintColor = ObservableInt(resourceProvider.getColor(R.color.borderGray))

    val backgroundColor = ObservableInt(resourceProvider.getColor(R.color.ivory))

    val icon = ObservableField<Drawable>(resourceProvider.getDrawable(
        R.drawable.ic_mic_unselected))

    fun loadFileInfo(){
        fileName.set(file.name)
        // The date comes from the file's last-modified time in epoch milliseconds.
        modifiedTime.set(TimeFormatter.formatShortDateTimeDash(file.lastModified()))
        fileSize.set(file.formatFileOrDirSize())

        updateSelection(item.isChecked)
    }

    fun updateProgress(){
        // Multiplying in Long before dividing keeps whole-number precision, so position 45 of
        // checksum 180 gives 4500 / 180 = 25 percent; a checksum of zero makes this division throw
        // ArithmeticException.
        progress.set(((item.position*100L) / item.checksum).toInt())
        currentTime.set(TimeFormatter.formatDurationSeconds(item.position))
    }

    fun updateSelection(updateSelection: Boolean){
        if(updateSelection) {
            if(state == -1)
                totalTime.set(TimeFormatter.formatDurationSeconds(item.checksum))
            selected.set(true)

            icon.set(resourceProvider.getDrawable(R.drawable.ic_mic_selected))

            val primaryColor = resourceProvider.getColor(R.color.primaryColor)
            textColor.set(primaryColor)
            tintColor.set(primaryColor)
            strokeColor.set(primaryColor)
            backgroundColor.set(resourceProvider.getColor(R.color.lightBlue))
        }
        else{
            selected.set(false)

            // Deselecting resets the elapsed time and the ring, but totalTime keeps its last
            // value.
            currentTime.set("00:00:00")
            progress.set(0)

            icon.set(resourceProvider.getDrawable(R.drawable.ic_mic_unselected))

            textColor.set(resourceProvider.getColor(R.color.gray))
            tintColor.set(resourceProvider.getColor(R.color.borderGray))
            strokeColor.set(resourceProvider.getColor(R.color.borderGray))
            backgroundColor.set(resourceProvider.getColor(R.color.ivory))
        }
    }
}
