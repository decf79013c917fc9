package com.pelmezo.recording2text.file.viewholder

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.PlayerControlBinding2
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.view.TextHighlighter
import java.io.File

/**
 * Base for file rows that share one layout binding. Subclasses fill the row in bind and
 * bindPayload, and clear resets it.
 */
abstract class AbsFileViewHolder(
    val itemFileSearchBinding: PlayerControlBinding2
) : RecyclerView.ViewHolder(itemFileSearchBinding.rootLayout) {
    abstract fun <T>bindPayload(item: FileExtItem, payload:T)
    abstract fun bind(item: FileExtItem)
    abstract fun clear()

    /**
     * A null keyword leaves both texts as they are. The time text is re-highlighted from what it
     * already shows, so it must be set before this runs.
     */
    fun highlightKeyword(fileExtItem: FileExtItem, keyword: String?) {
        if (keyword!=null ){
            val oldFile = File(fileExtItem.filePath)
            itemFileSearchBinding.formatText.text = TextHighlighter.highlight(Color.parseColor("#72AEFF"),oldFile.name, keyword)
            itemFileSearchBinding.currentTimeText.text = TextHighlighter.highlight(Color.parseColor("#72AEFF"),itemFileSearchBinding.currentTimeText.text.toString(), keyword)
        }
    }

    protected fun bindFileInfo(fileExtItem: FileExtItem) {
        val file = File(fileExtItem.filePath)
        itemFileSearchBinding.formatText.text = file.name
        itemFileSearchBinding.bitrateText.text = TimeFormatter.formatShortDateTimeDash(file.lastModified())
        itemFileSearchBinding.lyricsText.text = formatFileOrDirSize(file)

        // The total-time and title views both show the full audio length.
        itemFileSearchBinding.totalTimeText.text = TimeFormatter.formatDurationSeconds(fileExtItem.audioLength.toLong())
        itemFileSearchBinding.titleText.text = TimeFormatter.formatDurationSeconds(fileExtItem.audioLength.toLong())
        // Played share as a percentage, e.g. curPos 30 of audioLength 120 gives 25. With
        // audioLength 0 the quotient is not a finite number.
        val pos: Float = (fileExtItem.curPos * 100.0f / fileExtItem.audioLength)
        itemFileSearchBinding.seekBar.progress = pos.toInt()
        itemFileSearchBinding.artistText.text = TimeFormatter.formatDurationSeconds(fileExtItem.curPos.toLong())
    }

    /**
     * Folder items keep their styling. Each branch sets every view it touches, so a recycled row
     * never keeps the other state's colours, icon or controls.
     */
    protected fun applyPlayingState(fileExtItem: FileExtItem) {
        if(fileExtItem.isDbFolder){
            return
        }
        when (fileExtItem.isPlaying) {
            true -> {
                itemFileSearchBinding.coverImage.setImageResource(R.drawable.ic_mini_play)
                itemFileSearchBinding.formatText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemFileSearchBinding.currentTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemFileSearchBinding.bitrateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemFileSearchBinding.lyricsText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemFileSearchBinding.totalTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))

                // Playback controls are shown only on the playing row.
                itemFileSearchBinding.controlsLayout.visibility = View.VISIBLE

                itemFileSearchBinding.progressLayout.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.colorLightPrimary)
                )
            }

            false -> {
                itemFileSearchBinding.coverImage.setImageResource(R.drawable.ic_mini_pause)
                itemFileSearchBinding.formatText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFont))
                itemFileSearchBinding.currentTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                itemFileSearchBinding.bitrateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                itemFileSearchBinding.lyricsText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                itemFileSearchBinding.totalTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))

                itemFileSearchBinding.controlsLayout.visibility = View.GONE

                itemFileSearchBinding.progressLayout.setBackgroundColor(Color.WHITE)
            }
        }
    }

}
