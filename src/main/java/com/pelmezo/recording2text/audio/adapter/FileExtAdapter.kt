/*
 * Lists the audio files for mixing, one PlayerBarSimpleBinding row each, showing name, waveform, a
 * selectable play range, play state and volume. Binding writes range and volume edits straight
 * into the shared FileExtItem objects and reports touches, taps and volume changes through
 * ItemActionListener. The adapter owns its items list: updateItems syncs it with a new list by
 * equality using per-row notifications, while removeItem drops one item and redraws every row.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.util.time.TimeFormatter.formatDurationSeconds
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.PlayerBarSimpleBinding
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.touch.setVisibleOrGone
import com.pelmezo.recording2text.view.audio.scopeview.OnScopeChangeListener
import java.io.File

//音频混音文件列表适配器
class FileExtAdapter : RecyclerView.Adapter<FileExtAdapter.FileExtViewHolder>() {

    //文件数据集
    private val items = ArrayList<FileExtItem>()
    /**
     * Set through setItemClickListener; as a lateinit property it throws if a row's range, play,
     * delete or volume callback fires before it is assigned.
     */
    lateinit var mOnItemClickListener: ItemActionListener

    override fun getItemCount(): Int {
        return items.size
    }

    fun getData(): List<FileExtItem> = items

    /**
     * Returns null instead of throwing: indexes at or past the end are rejected up front, and any
     * other index the list refuses, such as a negative one, is caught.
     */
    private fun getItem(position: Int): FileExtItem? {
        if (position >= items.size) {
            return null
        }
        return try {
            items[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 绑定数据到视图上，包括音频文件的基本信息、波形、选区、播放状态和音量
     */
    override fun onBindViewHolder(holder: FileExtViewHolder, position: Int) {
        if (position >= items.size) {
            return
        }
        val item = getItem(position) ?: return

        val file = File(item.filePath)
        holder.binding.apply {
            // 设置文本信息
            title.text = file.nameWithoutExtension
            timeBegin.text = formatDurationSeconds(0)
            timeEnd.text = formatDurationSeconds(item.audioLength)
            // The old listener is removed before the progress is set, so a recycled row does not
            // report this volume through the listener bound to the previous item.
            progressbar.setOnSeekBarChangeListener(null)
            progressbar.progress = item.volume
            txtPlayvolume.text = "${item.volume}%"

            //初始化振幅控件
            item.waveList?.let {
                if (it.isNotEmpty()) {
                    // 获取振幅数据并调用自定义的音频视图的方法来设置
                    // 设置预载动画和分隔线
                    loading.visibility = View.GONE
                    divider0.visibility = View.GONE
                    // 设置音频的播放波形视图
                    waveView.setSamples(item.waveList, item.maxV)
                }
            }

            // 设置波段视图的监听
            scopeview.setListener(object : OnScopeChangeListener {

                override fun onTouchStateChanged(isTouch: Boolean, alterLeft: Boolean) {
                    mOnItemClickListener.onRangeChanged(item, isTouch, alterLeft)
                }

                override fun onRightProgressChanged(rightProcess: Float) {
                    item.rightProgress = rightProcess
                    // Playback cannot sit past the right edge: with playProgress 0.8 and the edge
                    // dragged to 0.6, the play position is pulled back to 0.6.
                    if (item.playProgress > rightProcess) {
                        item.playProgress = rightProcess
                        scopeview.setPlayProgress(item.playProgress)
                    }
                    // Progress is a fraction of the length; for example 0.25 of an audioLength of
                    // 200 gives 50 for the end label.
                    val newRightTime = rightProcess * item.audioLength
                    timeEnd.text = formatDurationSeconds(newRightTime.toLong())
                }

                override fun onLeftProgressChanged(leftProgress: Float) {
                    item.leftProgress = leftProgress
                    item.playProgress = leftProgress
                    scopeview.setPlayProgress(item.playProgress)
                    val newLeftTime = leftProgress * item.audioLength
                    timeBegin.text = formatDurationSeconds(newLeftTime.toLong())
                }
            })

            // 设置拖动进度的最小值
            scopeview.setMinProgressDiff(100f / item.audioLength)

            // 设置左右选区进度，已一致时只刷新时间
            if (scopeview.getProgressLeftUnSelect() != item.leftProgress) {
                scopeview.setProgressLeftUnSelect(item.leftProgress)
            } else {
                // When the view already holds this edge, only the start time label is recomputed
                // from the stored fraction.
                val leftTime = item.leftProgress * item.audioLength
                timeBegin.text = formatDurationSeconds(leftTime.toLong())
            }

            if (scopeview.getProgressRightUnSelect() != item.rightProgress) {
                scopeview.setProgressRightUnSelect(item.rightProgress)
            } else {
                val rightTime = item.rightProgress * item.audioLength
                timeEnd.text = formatDurationSeconds(rightTime.toLong())
            }

            // 设置播放/暂停按钮点击事件的监听
            start.setOnClickListener {
                // A range whose right edge is not past the left edge never reaches onPlayToggled.
                if (ClickThrottle.isClickAllowed() || (item.rightProgress - item.leftProgress) <= 0) {
                    return@setOnClickListener
                }
                mOnItemClickListener.onPlayToggled(item)
            }

            // 设置播放状态
            start.isSelected = item.isMixingPlaying

            // 设置播放进度
            scopeview.setPlayProgress(item.playProgress)
            // 点击移除该项
            stop.setOnClickListener {
                // Deletion is only reported here; the item stays in the list until removeItem or
                // updateItems removes it.
                mOnItemClickListener.onDeleteRequested(item)
            }

            // 设置音量变化时的监听
            progressbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                // The seek bar value is stored as the item's volume percentage and reported on
                // every change, whether or not it came from the user.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {
                    //修改音量大小
                    item.volume = progress
                    txtPlayvolume.text = "$progress%"
                    mOnItemClickListener.onVolumeChanged(item)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Nothing to do here
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Nothing to do here
                }
            })


            // A divider separates rows: it is hidden on the last row, and on the only row when the
            // list has one item.
            if (itemCount > 1) {
                divider2.setVisibleOrGone(true)
                //最后一个隐藏分隔线
                if (position == itemCount - 1) {
                    divider2.setVisibleOrGone(false)
                }
            } else {
                divider2.setVisibleOrGone(false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileExtViewHolder {
        return FileExtViewHolder(
            PlayerBarSimpleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setItemClickListener(listener: ItemActionListener) {
        mOnItemClickListener = listener
    }

    interface ItemActionListener {
        fun onVolumeChanged(item: FileExtItem)
        fun onRangeChanged(item: FileExtItem, isTouch: Boolean, alterLeft: Boolean)
        fun onPlayToggled(item: FileExtItem)
        fun onDeleteRequested(item: FileExtItem)
    }

    fun removeItem(currentItem: FileExtItem) {
        // Reset playing state if this item was playing
        currentItem.isMixingPlaying = false
        // Get index and remove from list
        val index = items.indexOf(currentItem)

        // Removes the first equal item; the whole list is then redrawn rather than one row, which
        // also rebinds the row that becomes last so its divider hides.
        items.remove(currentItem)

        // Update UI
        notifyDataSetChanged()
    }

    /**
     * 与新列表同步：插入新增项、删除缺失项，并局部刷新
     */
    fun updateItems(newItems: ArrayList<FileExtItem>) {
        // 1. 把新列表里有而旧列表里没有的 -> 插入
        for (item in newItems) {
            // Membership is by equals, so items already present and repeats within newItems are
            // added only once, each at the end of the list.
            if (!items.contains(item)) {
                items.add(item)
                notifyItemInserted(items.indexOf(item))
            }
        }

        // 2. 把旧列表里有而新列表里没有的 -> 删除
        val it = items.iterator()
        // Removal goes through the iterator to avoid a ConcurrentModificationException, and the
        // position is read before removing so the notification names the row's old index.
        while (it.hasNext()) {
            val item = it.next()
            if (!newItems.contains(item)) {
                val position = items.indexOf(item)
                it.remove()
                notifyItemRemoved(position)
            }
        }
    }

    class FileExtViewHolder(val binding: PlayerBarSimpleBinding) :
        RecyclerView.ViewHolder(binding.root)
}
