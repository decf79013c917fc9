/*
 * Shows a list of FileExtItem audio clips as player-bar rows, each with file name, start and end
 * times, a volume slider, a waveform, a channel label and a range selector. Changes the user makes
 * to the range or the volume are written straight into the shown item and reported through
 * OnClipActionListener. That listener must be set with updateItemClickListener before any bound
 * row is touched, because it is lateinit. updateItems compares the held list with a new one by
 * equality, then appends and removes items one at a time, notifying each change.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.PlayerBarBinding
import com.pelmezo.recording2text.util.time.TimeFormatter.formatDurationSeconds
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.util.touch.setVisibleOrGone
import com.pelmezo.recording2text.view.audio.scopeview.OnScopeChangeListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.File

/**
 * @Description: Audio clip waveform list adapter
 */
class WaveClipAdapter : RecyclerView.Adapter<WaveClipAdapter.ClipViewHolder>() {

    // Data list
    private val mList = ArrayList<FileExtItem>()
    
    // Expose internal list as a read-only reference
    val data: List<FileExtItem>
        get() = mList

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The range,
     * volume and click callbacks all read it.
     */
    lateinit var mOnItemClickListener: OnClipActionListener

    fun updateItemClickListener(onItemClickListener: OnClipActionListener) {
        mOnItemClickListener = onItemClickListener
    }

    // Holds the binding of one audio waveform item
    class ClipViewHolder(val binding: PlayerBarBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipViewHolder {
        val binding =
            PlayerBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClipViewHolder, position: Int) {
        // Guards against a position that is out of date. getItem also returns null for a bad
        // index, and the row is then left as it was.
        if (position >= mList.size) return
        val item: FileExtItem = getItem(position) ?: return

        val file = File(item.filePath)

        holder.binding.txtPlaypitch.text = file.name
        // Playback position
        holder.binding.timeBegin.text = formatDurationSeconds(0L)
        // Total duration
        holder.binding.timeEnd.text = formatDurationSeconds(item.audioLength)
        // Volume
        holder.binding.progressbar.setOnSeekBarChangeListener(null)
        // The old listener was removed just above, so setting progress here in code does not write
        // this value into the item the reused holder showed before.
        holder.binding.progressbar.progress = item.volume
        holder.binding.txtPlayvolume.text = "${item.volume}%"
        // Waveform data
        if (item.waveList?.isNotEmpty() == true) {
            // These views are hidden, and the waveform is drawn with maxV, only when the item has
            // samples. With a null or empty waveList, these views are left as they are.
            holder.binding.loading.visibility = View.GONE
            holder.binding.divider0.visibility = View.GONE

            holder.binding.waveView.setSamples(item.waveList, item.maxV)
        }
        if (item.isLeftChannel) {
            holder.binding.start.setImageResource(R.drawable.bg_green_to_tras)
            holder.binding.title.text = ResourceUtils.getStringById(R.string.system_sound)
        } else {
            holder.binding.start.setImageResource(R.drawable.bg_dark_green_tras)
            holder.binding.title.text = ResourceUtils.getStringById(R.string.microphone_sound)
        }
        holder.binding.scopeview.setListener(object : OnScopeChangeListener {
            override fun onLeftProgressChanged(leftProgress: Float) {
                // Moving the left handle also moves the playhead to it. The start label is
                // audioLength scaled by the fraction: for example, 60 × 0.25 gives 15 before
                // formatting.
                item.leftProgress = leftProgress
                item.playProgress = leftProgress
                holder.binding.scopeview.setPlayProgress(item.playProgress)
                holder.binding.timeBegin.text = formatDurationSeconds(item.audioLength.times(leftProgress).toLong())
            }

            override fun onRightProgressChanged(rightProgress: Float) {
                item.rightProgress = rightProgress
                // Keeps the playhead from passing the right handle. For example, a playhead at 0.9
                // with the right handle moved to 0.7 becomes 0.7.
                if (item.playProgress > rightProgress) {
                    item.playProgress = rightProgress
                    holder.binding.scopeview.setPlayProgress(item.playProgress)
                }
                holder.binding.timeEnd.text = formatDurationSeconds(item.audioLength.times(rightProgress).toLong())
            }

            override fun onTouchStateChanged(isLeftTouched: Boolean, isRightTouched: Boolean, ) {

                mOnItemClickListener.onRangeChanged(item, isLeftTouched, isRightTouched)
            }

        })
        // Set minimum interval
        holder.binding.scopeview.setMinProgressDiff(100f / item.audioLength.toFloat())
        // Selected range
        if (holder.binding.scopeview.getProgressLeftUnSelect() != item.leftProgress) {
            // If the view already holds this value, only the time label is set, in the else
            // branch. Otherwise only the view is updated.
            holder.binding.scopeview.setProgressLeftUnSelect(item.leftProgress)
        } else {
            holder.binding.timeBegin.text = formatDurationSeconds(item.audioLength.times(item.leftProgress).toLong())
        }
        if (holder.binding.scopeview.getProgressRightUnSelect() != item.rightProgress) {
            holder.binding.scopeview.setProgressRightUnSelect(item.rightProgress)
        } else {
            holder.binding.timeEnd.text = formatDurationSeconds(item.audioLength.times(item.rightProgress).toLong())
        }
        // Click on the play button of a non-empty selected range
        holder.binding.stop.setOnClickListener {
            // Every click goes through handleItemClick, which decides whether the item is
            // reported.
            handleItemClick(item, this@WaveClipAdapter, it)
        }
        // The selected state of the play button follows isMixingPlaying.
        holder.binding.stop.isSelected = item.isMixingPlaying
        // Sync waveform playback progress
        holder.binding.scopeview.setPlayProgress(item.playProgress)
        // Attached after progress is set. From then on, every change writes the volume into the
        // item and notifies the listener, whether or not fromUser is set.
        holder.binding.progressbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                item.volume = progress
                holder.binding.txtPlayvolume.text = "$progress%"
                mOnItemClickListener.onVolumeChanged(item)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        // divider2 separates rows. It is hidden when there are one or no rows, and on the last
        // row.
        if (itemCount <= 1) {
            holder.binding.divider2.setVisibleOrGone(false)
        } else {
            holder.binding.divider2.setVisibleOrGone(true)
            if (position == itemCount - 1) {
                holder.binding.divider2.setVisibleOrGone( false)
            }
        }
    }

    /**
     * Returns null when the index is out of range. The try also returns null for any exception
     * mList[position] throws, such as a negative index.
     */
    private fun getItem(position: Int): FileExtItem? {
        if (position >= mList.size) {
            return null
        }
        try {
            return mList[position]
        }catch (e:Exception){
            return null
        }
    }

    private fun handleItemClick(item: FileExtItem, adapter: WaveClipAdapter, view: View) {
        // The item is reported only when isClickAllowed() returns false and the selected range is
        // wider than zero. For example, left 0.4 and right 0.4 give 0, so the click is dropped.
        // The tracking call runs on both paths.
        if (ClickThrottle.isClickAllowed() || item.rightProgress - item.leftProgress <= 0f) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        adapter.mOnItemClickListener.onItemClicked(item)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Syncs `mList` with a new list: adds the items not yet present and removes
     * the items no longer present, notifying each insertion and removal.
     */
    fun updateItems(list: ArrayList<FileExtItem>) {
        // Insert new items not present
        for (ni in list) {
            // contains and indexOf use equals, so an item that appears twice in the new list is
            // added once. New items go at the end, and all insertions are notified before any
            // removal.
            if (!mList.contains(ni)) {
                mList.add(ni)
                notifyItemInserted(mList.indexOf(ni))
            }
        }
        // Remove items that are no longer present
        val itr = mList.iterator()
        while (itr.hasNext()) {
            val existing = itr.next()
            // Removing through the iterator avoids a ConcurrentModificationException. pos is taken
            // before the removal, so it is the index the removed row had.
            if (!list.contains(existing)) {
                val pos = mList.indexOf(existing)
                itr.remove()
                notifyItemRemoved(pos)
            }
        }
    }

    /**
     * Item action listener
     */
    interface OnClipActionListener {
        /**
         * Called for a play click that passes handleItemClick.
         */
        fun onItemClicked(item: FileExtItem)
        /**
         * Called whenever the range selector reports a change in which handles are touched.
         */
        fun onRangeChanged(item: FileExtItem, isLeftTouched: Boolean, isRightTouched: Boolean)
        /**
         * Called on every change of the volume slider, after the item's volume has been updated.
         */
        fun onVolumeChanged(item: FileExtItem)
    }
}
