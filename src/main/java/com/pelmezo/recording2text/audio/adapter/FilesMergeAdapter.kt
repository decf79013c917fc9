/*
 * Shows a list of audio files that the user picks for merging or comparing, keeping the picks in
 * order in selectedItems and in each item's isSelected flag. Tapping an unselected row first
 * starts an FFmpeg waveform load on the IO dispatcher. Only when samples arrive and are not all
 * zero is selectItem called on the main thread. Tapping a selected row deselects it at once. Every
 * selection attempt that gets past the length check calls the change listener, redraws the list
 * and posts an AudioMergeFileSelectUseCase to transientDataProvider, so transientDataProvider must
 * be set before any tap.
 */
package com.pelmezo.recording2text.audio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.AudioMergeFileSelectUseCase
import com.pelmezo.recording2text.databinding.PlayerControlBinding2
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.file.viewholder.FileItemViewHolder
import com.pelmezo.recording2text.recorder.AudioConfig2
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import com.solnero.mediakits.fftools.FFmpegCmd
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.LinkedList

class FilesMergeAdapter(_context: Context) : RecyclerView.Adapter<FileItemViewHolder>() {

    private val context: Context by lazy { _context }
    private val items = ArrayList<FileExtItem>()
    /**
     * The order of this list matters: onBindViewHolder shows each item's index plus one as its
     * badge number.
     */
    var selectedItems = LinkedList<FileExtItem>()
    /**
     * The values 2, 3 and 5 pick the analytics event and the toast in selectItem. Only the value 5
     * turns on summing the lengths of the items already chosen.
     */
    var maxSelectCount = 5
    private var keyword: String? = null

    private var itemClickListener: ((fileExtItem: FileExtItem, position: Int) -> Unit)? = null
    private var selectListener: ((fileExtItem: FileExtItem, position: Int) -> Unit)? = null
    private var onSelectionChangedListener: ((position: Int) -> Unit)? = null
    /**
     * Read in selectItem without a check, so assign it before the first tap or that tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transientDataProvider: UseCaseDispatcher

    fun setOnItemClickListener(listener: (fileExtItem: FileExtItem, position: Int) -> Unit) {
        itemClickListener = listener
    }

    fun setOnSeekListener(listener: (fileExtItem: FileExtItem, position: Int) -> Unit) {
        selectListener = listener
    }

    fun setOnSelectChangeListener(listener: (position: Int) -> Unit) {
        onSelectionChangedListener = listener
    }

    fun setItems(newItems: ArrayList<FileExtItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Same as setItems, but the keyword is kept and later passed to every holder.bind call.
     */
    fun setItemsWithKeyword(keyword: String?, newItems: ArrayList<FileExtItem>) {
        this.keyword = keyword
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Shared by the coroutine and the wave callbacks. onBegin sets it to false until the first
     * samples or onEnd. While it is false, createFfmpegWave returns at once, so taps made during a
     * load are dropped.
     */
    var canProcess = true
    @SuppressLint("NotifyDataSetChanged")
    private suspend fun createFfmpegWave(filePath: String, position: Int, item: FileExtItem) =
        withContext(Dispatchers.IO) {
            if (!canProcess) return@withContext
            val fileName: String = File(filePath).nameWithoutExtension
            // Built from the track dir, a string resource prefix, the source's base name and the
            // WG2 suffix. For example, /x/a.mp3 yields trackDir/ + prefix + "a" + suffix.
            val outputFilePath: String =
                StoragePaths.getAudioTrackDir() + File.separator + AppContext.getContext().getString(
                    R.string.hd_file_name_player_pcm
                ) + fileName + EnAudioWaveFormat.WG2.toSuffix()

            // Stops any FFmpeg command still running before this load begins.
            FFmpegCmd.cancel()
            val drawingWaveData = DrawingWaveData(
                filePath,
                outputFilePath,
                StoragePaths.getTempPcmDir()
            )
            // onProgress fires many times, and this flag makes sure the samples are handled and
            // the selection attempted only once.
            var isAlreadyCalled = false

            drawingWaveData.load(
                AudioConfig2.getNotificationsPerSecond(),
                3,
                object : DrawingWaveData.WaveCallback {
                    override fun onBegin() {
                        canProcess = false
                    }

                    override fun onProgress(progress: Int, total: Int) {
                        // Progress events that come before any samples can be read are ignored.
                        if (drawingWaveData.readSamples() == null) return
                        if (!isAlreadyCalled) {
                            isAlreadyCalled = true
                            // Once samples exist, loading and FFmpeg are stopped. The waveform
                            // here only shows that the file decodes.
                            drawingWaveData.close()
                            FFmpegCmd.cancel()
                            if (drawingWaveData.readSamples() != null) {
                                val shortArray =
                                    FileDataWriter.toShortList(drawingWaveData.readSamples())
                                // selectItem changes views and the adapter, so it runs on the main
                                // thread.
                                GlobalScope.launch(Dispatchers.Main) {
                                    var allZero = true
                                    for (s in shortArray) {
                                        if (s != 0.toShort()) {
                                            allZero = false
                                        }
                                    }
                                    // If every sample is zero, an error toast is shown and the
                                    // item is not selected.
                                    if (allZero) {
                                        HdToastManager.showToastRes(R.string.hd_error_load_wave_error);
                                    } else {
                                        selectItem(position, item)
                                    }
                                }
                            }
                            // Resets the flag without waiting for onEnd, so another row can be
                            // processed right away.
                            canProcess = true
                        }
                    }

                    override fun onEnd(code: Int, outPath: String) {
                        // Also clears the flag when the load ends before any samples were read.
                        canProcess = true
                    }
                })
        }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int, item: FileExtItem) {
        // 统计选中文件数。
        when (maxSelectCount) {
            2 -> context.trackTask(R.string.hd_statistics_event_audio_files_compare_select)
            3 -> context.trackTask(R.string.hd_statistics_event_audio_files_merge_select)
            5 -> context.trackTask(R.string.hd_statistics_event_audio_files_select)
        }
        // If the item is already present, the tap removes it, so this method toggles.
        if (selectedItems.indexOf(item) == -1) {
            if (selectedItems.size < maxSelectCount) {
                var totalTime: Long = 0
                // For any cap other than 5, totalTime stays 0, so only the new item's own length
                // is checked.
                if (maxSelectCount == 5) {
                    for (selectedItem in selectedItems) {
                        totalTime += selectedItem.audioLength
                    }
                }
                // Upper bound for the summed audio length of the selection
                if (totalTime + item.audioLength > 18002000) {
                    HdToastManager.showToastRes(R.string.hd_comparison_accumulated_timeout_tip);
                    return
                }
                selectedItems.add(item)
                item.isSelected = true
            } else {
                // At the cap nothing changes, but the listener, the redraw and the use case below
                // still run.
                when (maxSelectCount) {
                    5 -> HdToastManager.showToastRes(R.string.hd_max_select_count_5_tips)
                    3 -> HdToastManager.showToastRes(R.string.hd_max_select_count_3_tips)
                    2 -> HdToastManager.showToastRes(R.string.hd_max_select_count_2_tips)
                }
            }
        } else {
            deselectItem(item)
        }
        onSelectionChangedListener?.invoke(position)
        notifyDataSetChanged()
        // Posted with false for the add, remove and full-cap outcomes alike, carrying the tapped
        // item.
        transientDataProvider.putUseCase(
            AudioMergeFileSelectUseCase(
                item,
                false
            )
        )
    }

    /**
     * A shallow copy in selection order. The capacity argument only sizes the list at the start,
     * so every selected item is copied.
     */
    fun copySelectedItems(): MutableList<FileExtItem> {
        var items: MutableList<FileExtItem> = ArrayList(maxSelectCount)
        for (selectedFileExtItem in selectedItems) {
            items.add(selectedFileExtItem);
        }
        return items
    }

    override fun onBindViewHolder(holder: FileItemViewHolder, position: Int) {
        // Guards against binding a position that is stale after the list has shrunk.
        if (ListUtils.isEmpty(items)) return
        if (position >= items.size) return
        val item: FileExtItem = items[position]
        holder.bind(item, keyword)

        if (selectedItems.contains(item)) {
            // The badge is 1-based, so the second chosen item shows 2.
            holder.bindPayload(item, selectedItems.indexOf(item) + 1)
        }
        holder.binding.coverImage.setOnClickListener {
            // Gets the position captured when the row was bound, not one read at click time.
            itemClickListener?.invoke(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The listener set by setOnSeekListener gets the seek progress in its position
                    // argument. Only drags made by the user are reported.
                    selectListener?.invoke(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        holder.itemView.setOnClickListener {
            // Selected rows skip the waveform check and go straight to selectItem, which removes
            // them.
            if (item.isSelected) {
                selectItem(position, item)
            } else {
                // Unselected rows are selected only after the waveform check passes.
                GlobalScope.launch(Dispatchers.IO) {
                    createFfmpegWave(item.filePath, position, item);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileItemViewHolder {
        val binding = PlayerControlBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileItemViewHolder(binding, 2)
    }

    fun deselectItem(item: FileExtItem) {
        selectedItems.remove(item)
        item.isSelected = false
        // When this is called from selectItem, the list is redrawn twice, once here and once
        // there.
        notifyDataSetChanged()
    }

    fun clearSelection() {
        // Clears the flag on every item in the current list, whether or not it was selected.
        for (i in items) {
            // The flags are cleared along with the entries in selectedItems.
            i.isSelected = false
        }
        selectedItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
