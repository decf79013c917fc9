/*
 * Shows recording files in a RecyclerView, one row per FileInfo with its name (highlighted when a
 * search keyword is set), last-modified date and size, and for checked rows a seek bar with
 * current and total time. Data enters through setItemsAndKeyword, which replaces the whole list,
 * or updateItem, which changes one row; user actions leave through OnItemActionListener. Row state
 * such as isChecked, position and checksum lives on the FileInfo objects themselves. The select
 * button flips isChecked in place without rebinding, so the row only changes once something such
 * as updateItem refreshes it.
 */
package com.pelmezo.recording2text.audio.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.PlayerControlBinding3
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.util.file.isApeFile
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.view.TextHighlighter
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File

class RecordingListAdapter : RecyclerView.Adapter<RecordingListAdapter.FileViewHolder>() {
    var listener: OnItemActionListener? = null

    // Keyword highlighted in the file names; empty or null disables highlighting.
    private var searchKeyword: String? = null
    /**
     * Bound by index in onBindViewHolder; after changing its contents, call one of the notify
     * methods so rows match.
     */
    val items = ArrayList<FileInfo>()

    // Callbacks for row interactions.
    interface OnItemActionListener {
        fun onSelectionToggled(bean: FileInfo, position: Int)

        fun onItemClicked(bean: FileInfo, position: Int)

        fun onSeekProgressChanged(bean: FileInfo, position: Int, progress: Int)
    }

    // A class that holds the references to and binds data to the views of each item.
    class FileViewHolder(val binding: PlayerControlBinding3, val context: Context)
        : RecyclerView.ViewHolder(binding.root)

    // Creates a new view when the RecyclerView needs one.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PlayerControlBinding3.inflate(inflater, parent, false)
        return FileViewHolder(binding, parent.context)
    }

    // Binds data to a view.
    override fun onBindViewHolder(
        holder: FileViewHolder,
        i: Int,
    ) {
        // Ignore positions outside the current list.
        if (i >= items.size) {
            return
        }
        val bean = items[i]

        val file = File(bean.path)
        val fileName = file.name

        // TextUtils.isEmpty treats null and "" alike, so either value shows the plain name.
        if (!TextUtils.isEmpty(searchKeyword)) {
            holder
                .binding
                .timeText
                .text = TextHighlighter.highlight(Color.parseColor("#72AEFF"), fileName, searchKeyword)
        } else {
            holder
                .binding
                .timeText
                .text = fileName
        }

        // Reuse item layout but adapt the visual state to checked/unchecked mode.
        if (bean.isChecked) {
            holder.binding.backImage.setImageResource(R.drawable.svg_unselect)
            holder.binding.controlsLayout.visibility = View.VISIBLE
            holder.binding.timeText.setTextColor(
                ContextCompat.getColor(holder.context, R.color.color24),
            )
            holder.binding.containerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.color_1E2126,
                ),
            )
            // Percent of playback done, taking checksum as the total length; for example position
            // 30 and checksum 120 give 30 * 100 / 120 = 25.
            val progress = bean.position * 100f / bean.checksum
            holder.binding.seekBar.progress = progress.toInt()
            // The listener is set on every bind so that it captures this row's bean and index. A
            // recycled holder keeps its old listener while progress is set above, but that change
            // is not from the user, so the fromUser check ignores it.
            holder.binding.seekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                        if (fromUser) {
                            // APE files cannot be seeked, so the user gets a message and the
                            // listener is not called.
                            if (file.isApeFile()) {
                                HdToastManager.showFilteredMessage(
                                    holder.context.getString(R.string.seek_error_file_msg)
                                )
                            } else {
                                // Report the user's seek to the listener.
                                listener?.onSeekProgressChanged(bean, i, progress)
                            }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                },
            )
            // Both times are formatted as seconds, with checksum as the total and position as the
            // elapsed time.
            holder.binding.durationText.text = TimeFormatter.formatDurationSeconds((bean.checksum).toLong())
            holder.binding.currentTimeText.text =
                TimeFormatter.formatDurationSeconds(bean.position.toLong())
        } else {
            // Unchecked rows hide the playback controls, so the progress and time texts are not
            // updated for them.
            holder.binding.backImage.setImageResource(R.drawable.svg_select)
            holder.binding.controlsLayout.visibility = View.GONE
            holder.binding.timeText.setTextColor(
                ContextCompat.getColor(holder.context, R.color.color67),
            )
            holder.binding.containerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.color_414243,
                ),
            )
        }

        val formattedDate =
            TimeFormatter.formatShortDateTimeDash(
                file.lastModified(),
            )
        holder.binding.subtitleText.text = formattedDate
        val fileSize = file.formatFileOrDirSize()
        holder.binding.titleText.text = fileSize

        // Pass row interactions on to the listener.
        holder.binding.backImage.setOnClickListener {
            // APE rows cannot be toggled; a toast is shown and isChecked stays as it was.
            if (file.isApeFile()) {
                HdToastManager.showToastRes(R.string.unseek_zip_body)
                return@setOnClickListener
            }
            // Mutates the shared FileInfo before telling the listener, so the listener already
            // sees the new state.
            bean.isChecked = !bean.isChecked
            listener?.onSelectionToggled(bean, i)
        }
        holder.itemView.setOnClickListener {
            // The click is dropped whenever this call returns true.
            if (ClickThrottle.isIntervalAllowed(2000)) {
                return@setOnClickListener
            }
            // Passes the index captured when the row was bound.
            listener?.onItemClicked(bean, i)
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = items.size

    fun updateItem(bean: FileInfo) {
        // Refresh a single row if the item is in the list.
        val position = items.indexOf(bean)
        if (position < 0) {
            return
        }
        // Stores the given instance, so later binds read from this object.
        items[position] = bean
        // The payload is only a marker: this adapter has no payload-aware bind, so RecyclerView's
        // default falls back to the full onBindViewHolder.
        notifyItemChanged(
            position,
            1,
        )
    }

    fun setItemsAndKeyword(
        newItems: List<FileInfo>,
        keyword: String?,
    ) {
        // Replace the data and the highlight keyword, then refresh the whole list.
        searchKeyword = keyword
        items.clear()
        // If newItems has no entries, the list is simply left empty after clear.
        if (!CollectionUtils.isEmpty(newItems)) {
            items.addAll(newItems)
        }
        // A full refresh is needed because the keyword changes how every visible row's name is
        // drawn.
        notifyDataSetChanged()
    }
}
