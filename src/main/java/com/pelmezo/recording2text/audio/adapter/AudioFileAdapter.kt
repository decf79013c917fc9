/*
 * Shows a list of audio files in a RecyclerView, one row per FileExtItem, and sends row clicks,
 * play taps and seek drags to an AudioItemClickListener. setItems or setItemsWithHighlight replace
 * the whole list. setPlaying flips one item's playing flag. Each of these redraws every row.
 * onBindViewHolder reads name, modification time and size from the file on disk, works out seek
 * progress from the item's position and length, and styles the row by its playing state and the
 * select type fixed at construction. The listener must be set before any row is clicked or
 * dragged.
 */
package com.pelmezo.recording2text.audio.adapter

import android.graphics.Color
import android.text.TextUtils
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
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.TextHighlighter
import java.io.File
import java.util.ArrayList

/**
 * The select type is only assigned in the constructor, so every row of one adapter takes the same
 * branch when its right-hand button is labelled.
 */
class AudioFileAdapter(private var mAudioFileSelectType: AudioFileSelectType): RecyclerView.Adapter<AudioFileAdapter.AudioFileViewHolder>() {
    private val TAG = "ExternalAudioAdapter"

    /**
     * Owned by the adapter: the setters copy the caller's entries into it rather than keeping the
     * caller's list.
     */
    private val items = ArrayList<FileExtItem>()
    /**
     * Only setItemsWithHighlight assigns this, so setItems keeps whatever key was set before.
     */
    private var highlightText: String? = null

    /**
     * Returns null instead of throwing. An index past the end is caught by the size check, and any
     * other failed lookup, such as a negative index, is logged and turned into null.
     */
    private fun getSafeItem(i: Int): FileExtItem? {
        if (i >= items.size) {
            return null
        }
        try {
            return items[i]
        } catch (e: Exception) {
            Logger.logWtf("", "getSafeItem ${e.message}")
        }
        return null
    }

    /**
     * Returns the first item whose path is equal, so with duplicate paths only the earliest entry
     * is ever updated.
     */
    private fun findItemByPath(path: String?): FileExtItem? {
        return items.find {
            it.filePath == path
        }
    }

    /**
     * Only the matched item's flag changes and positiong is only logged. An item that was playing
     * before stays marked as playing until it gets its own call with false. An unknown path
     * returns before any redraw.
     */
    fun setPlaying(path: String?, positiong: Int, isPlaying: Boolean) {
        Logger.logWtf(TAG,"setPlaying " + path + " positiong:" + positiong + isPlaying)
        val item = findItemByPath(path) ?: return
        item.isPlaying = isPlaying
        notifyDataSetChanged()
        Logger.logWtf(TAG,"setPlaying notifyDataSetChanged")
    }

    /**
     * When CollectionUtils reports the list empty, the adapter ends up empty but still redraws.
     */
    fun setItems(list: ArrayList<FileExtItem>) {
        items.clear()
        if (!CollectionUtils.isEmpty(list)) {
            items.addAll(list)
        }

        notifyDataSetChanged()
    }
    /**
     * Same replacement as setItems, but it also stores the key that later binds use to colour file
     * names.
     */
    open fun setItemsWithHighlight(list: ArrayList<FileExtItem>, lightKey: String?){
        items.clear()
        if (!CollectionUtils.isEmpty(list)) {
            items.addAll(list)
        }
        highlightText = lightKey
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioFileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_external_audio, parent, false)
        return AudioFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudioFileViewHolder, position: Int) {
        // Guards against a stale position. getSafeItem repeats the check and also covers a failed
        // lookup.
        if (position >= items.size) {
            return
        }

        val item = getSafeItem(position) ?: return

        // The row reads straight from the file system on every bind, so a missing file shows
        // whatever File reports for a nonexistent path.
        val externalAudio = File(item.filePath)
        holder.fileNameView.text = externalAudio.name
        holder.fileTimeView.text = TimeFormatter.formatDateMinute(externalAudio.lastModified())
        holder.fileTimeView.text = TimeFormatter.formatShortDateTimeDash(externalAudio.lastModified())

        holder.fileSizeView.text = externalAudio.formatFileOrDirSize()
        holder.audioLengthView.text = TimeFormatter.formatDurationSeconds(item.audioLength)

        // Percentage of the clip already played. For example, curPos 30 with audioLength 120 gives
        // 25.0, and the bar is set to 25. With a zero length and curPos 0 the result is NaN, which
        // toInt turns into 0.
        val progress = item.curPos * 100.0F / item.audioLength
        holder.seekBar.progress = progress.toInt()

        holder.playTimeView.text = TimeFormatter.formatDurationSeconds(item.curPos)
        holder.playDurationView.text = TimeFormatter.formatDurationSeconds(item.audioLength)


        // The lambda captures the position at bind time. This holds only because every change to
        // the list redraws all rows.
        holder.itemView.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
        }
        holder.playButton.setOnClickListener {
            mOnItemClickListener.onPlayClick(item, position)
        }

        // The listener is replaced on each bind, so a recycled holder reports seeks against its
        // current item. Setting the progress above fires the old listener with fromUser false,
        // which is ignored.
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    return
                }

                mOnItemClickListener.onSeekProgress(item, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        // This replaces the plain name set earlier. An empty or null key uses the first colour and
        // any other key uses the second. How matches are marked is left to TextHighlighter.
        if (TextUtils.isEmpty(highlightText)){
            holder.fileNameView.text = TextHighlighter.highlight(
                Color.parseColor("#333333"),
                externalAudio.name,
                highlightText
            )
        }else{

            holder.fileNameView.text = TextHighlighter.highlight(
                Color.parseColor("#72AEFF"),
                externalAudio.name,
                highlightText
            )
        }
        val context = holder.itemView.context
        // Both branches set every styled view. Without that, a recycled holder would keep the
        // playing background, white text or visible play controls from its previous item.
        if (item.isPlaying) {
            holder.playButton.setImageResource(R.drawable.ic_music_pause)
            holder.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primarySolidColor))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.playLayout.visibility = View.VISIBLE
        } else {
            holder.playButton.setImageResource(R.drawable.ic_player_music)
            holder.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.textMainColor))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(context, R.color.textTertiaryColor))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(context, R.color.textTertiaryColor))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(context, R.color.textTertiaryColor))
            holder.rootLayout.setBackgroundColor(Color.WHITE)
            holder.playLayout.visibility = View.GONE
        }

        // When ChannelChecker reports disabled, only the run icon shows. Otherwise the right-hand
        // text button shows, with a label chosen by the select type.
        if(ChannelChecker.isDisabled()){
            holder.runButton.visibility = View.VISIBLE
            holder.rightButton.visibility = View.GONE
        }else{
            holder.runButton.visibility = View.GONE
            holder.rightButton.visibility = View.VISIBLE
            when (mAudioFileSelectType){
                AudioFileSelectType.AUDIO_EDIT -> {
                    holder.rightButton.text = context.getString(R.string.use_opearion)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                    holder.rightButton.text = context.getString(R.string.extract_apm)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                    holder.rightButton.text = context.getString(R.string.extract_human)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                    holder.rightButton.text = context.getString(R.string.change_voice)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_PLAYBACK -> {
                    holder.rightButton.text = context.getString(R.string.back_play)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_CONVERSION -> {
                    holder.rightButton.text = context.getString(R.string.audio_format_conversion)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                    holder.rightButton.text = context.getString(R.string.audio_separation1)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_SPLIT -> {
                    holder.rightButton.text = context.getString(R.string.audio_split)
                    holder.rightButton.visibility = View.VISIBLE
                }
                AudioFileSelectType.AUDIO_STEREO_SURROUND,
                AudioFileSelectType.AUDIO_COMPRESSION,
                AudioFileSelectType.AUDIO_FADEINOUT,
                AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION,
                AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT->{
                    holder.rightButton.text = context.getString(R.string.audio_edit)
                    holder.rightButton.visibility = View.VISIBLE
                }
                // Background selection shows no action. The button keeps its layout slot but
                // shrinks to one pixel. Because the type never changes in this adapter, no row of
                // another type reuses the shrunk params.
                AudioFileSelectType.AUDIO_BACKGROUND->{
                    // Collapse the button to a 1x1 invisible view
                    holder.rightButton.visibility = View.INVISIBLE
                    val lp = holder.rightButton.layoutParams
                    lp.width = 1
                    lp.height = 1
                    holder.rightButton.layoutParams = lp
                }
                else -> {}
            }
        }
    }

    /**
     * Read by every click, play and seek callback, so accessing it before setItemClickListener is
     * called throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: AudioItemClickListener

    open fun setItemClickListener(audioItemClickListener: AudioItemClickListener) {
        this.mOnItemClickListener = audioItemClickListener
    }


    /**
     * Row clicks pass only the position. Play and seek also pass the bound item, so the receiver
     * does not need to look it up again.
     */
    open interface AudioItemClickListener {
        fun onItemClick(position: Int)
        fun onPlayClick(item: FileExtItem, position: Int)
        fun onSeekProgress(item: FileExtItem, progress: Int)
    }

    /**
     * Views are looked up once per holder with requireViewById, which throws if the inflated
     * item_external_audio layout lacks any of these ids.
     */
    class AudioFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileNameView: TextView = itemView.requireViewById(R.id.tx_file_name)
        val fileTimeView: TextView = itemView.requireViewById(R.id.tx_file_time)
        val fileSizeView: TextView = itemView.requireViewById(R.id.tv_file_size)
        val audioLengthView: TextView = itemView.requireViewById(R.id.tv_audio_length)
        val rightButton: TextView = itemView.requireViewById(R.id.btn_right)
        val runButton: ImageView = itemView.requireViewById(R.id.btn_to_run)

        val playButton: ImageView = itemView.requireViewById(R.id.btn_play)
        val playLayout: ConstraintLayout = itemView.requireViewById(R.id.layout_play)
        val seekBar: SeekBar = itemView.requireViewById(R.id.seek_bar)
        val playTimeView: TextView = itemView.requireViewById(R.id.tv_play_time)
        val playDurationView: TextView = itemView.requireViewById(R.id.tv_play_duration)

        val rootLayout: LinearLayout = itemView.requireViewById(R.id.root)
    }
}
