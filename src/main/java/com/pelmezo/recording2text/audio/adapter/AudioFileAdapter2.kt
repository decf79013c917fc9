/*
 * Shows audio files in a RecyclerView, one row per FileExtItem, with each row's name, modified
 * time, size and duration, plus an inline player panel when that item is flagged as playing.
 * Callers replace the list (and optionally a search keyword) through setItems or
 * setItemsWithKeyword, which triggers a full rebind. onBindViewHolder then rebuilds each row from
 * the item and its file on disk. Row taps, play taps and seek drags go to the registered
 * OnAudioItemActionListener. Playing state lives on the items themselves and is flipped through
 * setItemPlaying.
 */
package com.pelmezo.recording2text.audio.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.view.TextHighlighter
import java.io.File

//录音文件列表
class AudioFileAdapter2(private val context: Context, private var audioFileSelectType: AudioFileSelectType
) : RecyclerView.Adapter<AudioFileAdapter2.AudioFileViewHolder>() {

    /**
     * Holds references to the caller's FileExtItem objects, not copies, so flags set here, such as
     * isPlaying, are visible to whoever else holds those items.
     */
    private val items = ArrayList<FileExtItem>()
    /**
     * Only read inside click and seek callbacks, so registerOnItemClickListener must run before
     * the user touches a row; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener: OnAudioItemActionListener
    private var keyword: String? = null

    /**
     * Returns null for out-of-range positions. A negative index passes the size check but is
     * caught by the try block and also yields null.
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

    override fun onBindViewHolder(holder: AudioFileViewHolder, position: Int) {
        if (position >= items.size) {
            return
        }

        val itemExt = getItem(position) ?: return
        val audioFile = File(itemExt.filePath)
        // Runs before audioLength and curPos are read below, so the row shows whatever values the
        // item holds after this call.
        FileInfoRefresher.refreshFileInfo(itemExt)
        holder.fileNameView.text = audioFile.name
        // File.lastModified returns 0 for a missing file, so a deleted file still gets a row
        // rather than an error.
        holder.fileTimeView.text = TimeFormatter.formatShortDateTimeDash(audioFile.lastModified())
        holder.fileSizeView.text = audioFile.formatFileOrDirSize()
        holder.audioLengthView.text = TimeFormatter.formatDurationSeconds(itemExt.audioLength)
        // Converts the play position into a percent of the track, e.g. curPos 30 with audioLength
        // 120 gives 30*100/120 = 25. Both values are formatted as seconds below, so they share a
        // unit.
        holder.seekBar.progress = (itemExt.curPos * 100f/itemExt.audioLength).toInt()
        holder.playTimeView.text = TimeFormatter.formatDurationSeconds(itemExt.curPos.toLong())
        holder.playDurationView.text = TimeFormatter.formatDurationSeconds(itemExt.audioLength)



        // Every property set in one branch is also set in the other, because recycled holders keep
        // the colours and visibility from their previous item.
        if (itemExt.isPlaying) {
            holder.playButton.setImageResource(R.drawable.ic_action_bar_stop)
            holder.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_5786fa))
            holder.playLayout.visibility = View.VISIBLE
        } else {
            holder.playButton.setImageResource(R.drawable.ic_action_bar_play)
            holder.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(context, R.color.color_868789))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(context, R.color.color_868789))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(context, R.color.color_868789))
            holder.rootLayout.setBackgroundColor(Color.WHITE)
            holder.playLayout.visibility = View.GONE
        }
        // The name text set above is replaced here. The first colour is passed when a search
        // keyword is active and the second when it is not.
        if (!keyword.isNullOrEmpty()) {
            holder.fileNameView.text = TextHighlighter.highlight(Color.parseColor("#72AEFF"), audioFile.name, keyword)
        } else {
            holder.fileNameView.text = TextHighlighter.highlight(Color.parseColor("#333333"), audioFile.name, keyword)
        }

        // The lambda captures the position from bind time. This stays correct because every data
        // change in this adapter calls notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
        holder.playButton.setOnClickListener {
            onItemClickListener.onRunClick(itemExt,position)
        }
        // A new listener replaces the recycled holder's old one, so seeks always report the item
        // currently bound to this row.
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set in code during binding arrives with fromUser false and is ignored,
                // so rebinding never triggers a seek.
                if (fromUser){
                    onItemClickListener.onPlaybackSeek(itemExt,progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        // One of runButton or rightButton is shown, depending on ChannelChecker. In the visible
        // case, rightButton's label follows the adapter's select type. Nothing in this class
        // reassigns that type, so every row takes the same branch.
        if (ChannelChecker.isDisabled()){
            holder.runButton.visibility = View.VISIBLE
            holder.rightButton.visibility = View.GONE
        }else{
            holder.runButton.visibility = View.GONE
            holder.rightButton.visibility = View.VISIBLE
            when(audioFileSelectType){
                AudioFileSelectType.AUDIO_CONVERSION -> {
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_convert)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_EDIT-> {
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_edit)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_SPLIT->{
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_cut)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE->{
                    //人声提取
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_human_voice)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_EXTRACT_APM->{
                    //伴奏提取
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_voice)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_STEREO_SEPARATION->{
                    //立体声分离
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_stereo)
                    holder.rightButton.visibility = View.VISIBLE
                }
                // The button is made INVISIBLE rather than GONE and shrunk to 1x1 pixels, so it
                // keeps a place in the layout but takes almost no space.
                AudioFileSelectType.AUDIO_BACKGROUND->{
                    //背景音
                    holder.rightButton.visibility = View.INVISIBLE
                    // 将按钮缩小为 1x1
                    val params = holder.rightButton.layoutParams
                    params.height = 1
                    params.width = 1
                    holder.rightButton.layoutParams  = params
                }
                AudioFileSelectType.AUDIO_CHANGE_VOICE->{
                    //变声
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_change_voice)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_PLAYBACK->{
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_playback)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_STEREO_SURROUND,
                AudioFileSelectType.AUDIO_COMPRESSION,
                AudioFileSelectType.AUDIO_FADEINOUT,
                AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT,
                AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION->{
                    holder.rightButton.text = context.getString(R.string.homepage_second_audio_process)
                    holder.rightButton.visibility = View.VISIBLE
                }
                else->{
                }
            }
        }

    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioFileViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_external_audio, parent, false)
        return AudioFileViewHolder(itemView)
    }

    fun registerOnItemClickListener(onItemClickListener: OnAudioItemActionListener) {
        this.onItemClickListener = onItemClickListener
    }


    /**
     * Sets the flag only on the given item and does not clear it on others, so callers switching
     * tracks must also turn off the previous one. An out-of-range position is ignored.
     */
    fun setItemPlaying(position: Int, playing: Boolean) {
        val  item = getItem(position)?:return

        item.isPlaying = playing
        notifyDataSetChanged()
    }

    /**
     * A null or empty list leaves the adapter empty, and the keyword from any earlier
     * setItemsWithKeyword call stays in effect.
     */
    fun setItems(newItems: List<FileExtItem>?) {
        items.clear()
        if (!newItems.isNullOrEmpty()) {
            items.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    fun setItemsWithKeyword(newItems: List<FileExtItem>?, keyword: String?) {
        items.clear()
        if (!newItems.isNullOrEmpty()) {
            items.addAll(newItems)
        }
        notifyDataSetChanged()
        // Assigning after notifyDataSetChanged still works, because RecyclerView binds rows on its
        // next layout pass rather than inside that call.
        this@AudioFileAdapter2.keyword = keyword
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up each child view once per inflated row and reuses the references on every bind.
     * requireViewById throws if the layout lacks an id.
     */
    class AudioFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var fileNameView: TextView
        var fileTimeView: TextView
        var fileSizeView: TextView
        var audioLengthView: TextView

        var runButton: ImageView
        var rightButton: TextView
        var playButton: ImageView

        var playLayout: ConstraintLayout
        var seekBar: SeekBar
        var playTimeView:TextView
        var playDurationView:TextView
        var rootLayout: LinearLayout

        init {
            fileNameView = itemView.requireViewById(R.id.tx_file_name)
            fileTimeView = itemView.requireViewById(R.id.tx_file_time)
            fileSizeView = itemView.requireViewById(R.id.tv_file_size)
            audioLengthView = itemView.requireViewById(R.id.tv_audio_length)
            rightButton = itemView.requireViewById(R.id.btn_right)
            runButton = itemView.requireViewById(R.id.btn_to_run)
            playButton = itemView.requireViewById(R.id.btn_play)

            playLayout = itemView.requireViewById(R.id.layout_play)
            seekBar = itemView.requireViewById(R.id.seek_bar)
            playTimeView = itemView.requireViewById(R.id.tv_play_time)
            playDurationView = itemView.requireViewById(R.id.tv_play_duration)
            rootLayout =  itemView.requireViewById(R.id.root)

        }
    }

    /**
     * position is the adapter position at bind time. seekPosition is the SeekBar progress on the
     * same percent scale used when binding sets the bar.
     */
    interface OnAudioItemActionListener {
        fun onItemClick(position: Int)
        fun onRunClick(item : FileExtItem, position: Int)
        fun onPlaybackSeek(item : FileExtItem, seekPosition: Int)
    }
}
