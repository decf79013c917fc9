/*
 * Binds a file row's name, modified date, size, duration and playback position into one
 * PlayerControlBinding2 layout. It then styles the row by play state and can highlight a search
 * keyword. Subclasses implement bindItem, bindPayload and resetViews and call the protected
 * helpers. Order matters: bindKeyword overwrites the plain name that bindFileInfo writes and
 * rereads currentTimeText. bindCommonViews changes only colors, the cover icon, the controls'
 * visibility and a background, never text.
 */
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
 * Base for file rows that share one layout binding. Subclasses fill the row in bindItem and
 * bindPayload, and resetViews resets it.
 */
abstract class AbsFileViewHolder(
    val binding: PlayerControlBinding2
) : RecyclerView.ViewHolder(binding.rootLayout) {
    /**
     * Subclasses choose which payload types they handle; nothing here constrains T.
     */
    abstract fun <T>bindPayload(fileExtItem: FileExtItem, payload:T)
    abstract fun bindItem(fileExtItem: FileExtItem)
    abstract fun resetViews()

    /**
     * A null keyword changes nothing and leaves the plain text from bindFileInfo. Otherwise
     * formatText is rebuilt from the file name, not from its current text, and currentTimeText is
     * highlighted in place, so call this after that text is set.
     */
    fun bindKeyword(fileExtItem: FileExtItem, keyword: String?) {
        if (keyword!=null ){
            val oldFile = File(fileExtItem.filePath)
            binding.formatText.text = TextHighlighter.highlight(Color.parseColor("#72AEFF"),oldFile.name, keyword)
            binding.currentTimeText.text = TextHighlighter.highlight(Color.parseColor("#72AEFF"),binding.currentTimeText.text.toString(), keyword)
        }
    }

    protected fun bindFileInfo(fileExtItem: FileExtItem) {
        val file = File(fileExtItem.filePath)
        binding.formatText.text = file.name
        // File.lastModified returns 0 for a missing file, so such a row shows the formatter's
        // output for time zero.
        binding.bitrateText.text = TimeFormatter.formatShortDateTimeDash(file.lastModified())
        binding.lyricsText.text = file.formatFileOrDirSize()

        binding.totalTimeText.text = TimeFormatter.formatDurationSeconds(fileExtItem.audioLength.toLong())
        binding.titleText.text = TimeFormatter.formatDurationSeconds(fileExtItem.audioLength.toLong())
        // Progress is curPos as a percentage of audioLength: 30 of 120 gives 25.0f, and toInt
        // truncates, so 59.9 becomes 59.
        val pos: Float = (fileExtItem.curPos * 100.0f / fileExtItem.audioLength)
        binding.seekBar.progress = pos.toInt()
        binding.artistText.text = TimeFormatter.formatDurationSeconds(fileExtItem.curPos.toLong())
    }

    protected fun bindCommonViews(fileExtItem: FileExtItem) {
        // DB folder rows get no play styling and keep whatever icon, colors and controls the
        // recycled view last had.
        if(fileExtItem.isDbFolder){
            return
        }
        // Both branches set the same eight properties, so a recycled row fully switches state. The
        // colors of titleText and artistText are never changed here.
        when (fileExtItem.isPlaying) {
            true -> {
                binding.coverImage.setImageResource(R.drawable.ic_mini_play)
                binding.formatText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                binding.currentTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                binding.bitrateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                binding.lyricsText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                binding.totalTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))

                binding.controlsLayout.visibility = View.VISIBLE

                binding.progressLayout.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.colorLightPrimary)
                )
            }

            false -> {
                binding.coverImage.setImageResource(R.drawable.ic_mini_pause)
                binding.formatText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFont))
                binding.currentTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                binding.bitrateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                binding.lyricsText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))
                binding.totalTimeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorFontTimeText))

                binding.controlsLayout.visibility = View.GONE

                binding.progressLayout.setBackgroundColor(Color.WHITE)
            }
        }
    }

}
