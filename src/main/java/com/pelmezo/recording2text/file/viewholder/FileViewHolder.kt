/*
 * Binds one recording row: the name with an optional keyword highlight, modified time, duration,
 * size, a processing-state label, playback styling, a highlight marker (closeButton) and playback
 * progress. bind first refreshes the item through FileInfoRefresher, then runs applyState,
 * applyPlayingState, applyHighlight and applyProgress in order. Later steps overwrite views that
 * earlier ones set, such as rightPanel. itemView.tag carries a Boolean from applyState to the
 * long-press handler that attachMenu installs, and this decides whether the menu opens.
 * markCurrent must run after bind, because applyPlayingState always resets the background.
 */
package com.pelmezo.recording2text.file.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ToolbarBinding
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.module.main.util.FileExtItemConverter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.view.TextHighlighter
import com.pelmezo.recording2text.view.menu.ItemMenu
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import java.io.File
import java.util.Locale

class FileViewHolder(
    private val context: Context,
    val binding: ToolbarBinding,
    val converter: FileExtItemConverter
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built on first use. parseRecordState and getTypeNameRes go through this instance, while
     * isCompleted goes through the converter passed to the constructor.
     */
    private val converterLazy = lazy { FileExtItemConverter() }
    private val lazyConverter: FileExtItemConverter
        get() = converterLazy.value


    /**
     * Expects itemView.tag to hold the Boolean set by applyState, and a null tag is treated as
     * false. Status 0 stores false, so the menu is not shown, yet the long press is always
     * consumed.
     */
    private fun onLongClick(itemMenu: ItemMenu, v: View): Boolean {
        val tag = v.tag as? Boolean ?: false
        if (tag) {
            itemMenu.show()
        }
        return true
    }

    /**
     * The listener is set on itemView, and the tag is read only at press time, so the decision
     * always reflects the latest bind.
     */
    fun attachMenu(itemMenu: ItemMenu) {
        itemView.setOnLongClickListener {
            onLongClick(itemMenu, it)
        }
    }

    /**
     * Each branch sets every color, the icon, contentLayout and the background, since a recycled
     * row may still carry the other state. It ends with applyTypeInfo, which hides rightPanel
     * while playing.
     */
    private fun applyPlayingState(fileExtItem: FileExtItem) = with(binding) {
        if (fileExtItem.isPlaying) {
            val selectColor = ContextCompat.getColor(context, R.color.gi_selected)
            iconView.setImageResource(R.drawable.pause_1)

            captionText.setTextColor(selectColor)
            contentLayout.visibility = View.VISIBLE
            titleText.setTextColor(selectColor)
            statusText.setTextColor(selectColor)
            subtitleText.setTextColor(selectColor)
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.item_background_playing
                )
            )
        } else {
            val normalColor = ContextCompat.getColor(context, R.color.os)
            iconView.setImageResource(R.drawable.play)
            captionText.setTextColor(ContextCompat.getColor(context, R.color.cj))
            contentLayout.visibility = View.GONE
            titleText.setTextColor(normalColor)
            statusText.setTextColor(normalColor)
            subtitleText.setTextColor(normalColor)
            // Completed items reuse the playing background color, so they stay tinted after
            // playback stops.
            if (converter.isCompleted(fileExtItem)) {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.item_background_playing
                    )
                )
            } else {
                itemView.setBackgroundResource(R.drawable.transparent)
            }
        }

        // This runs after the call inside applyState, so rightPanel finally follows isPlaying
        // here.
        applyTypeInfo(fileExtItem)
    }

    /**
     * Highlighting expires during binding. A flagged file whose lastModified is more than a day
     * old is unflagged, and update() is called on the item. From then on the close button stays
     * hidden for it.
     */
    private fun applyHighlight(fileExtItem: FileExtItem) = with(binding) {
        val filepath = fileExtItem.filePath
        val file = File(filepath)
        val dbFileInfoBean = fileExtItem.dbFileInfoBean
        // A null dbFileInfoBean counts as not highlighted.
        if (dbFileInfoBean?.isNeedHighLight == true) {
            if (FileUtils2.isOlderThanOneDay(file.lastModified())) {
                setFileHighLightState(fileExtItem, false)
                fileExtItem.update()
                closeButton.visibility = View.GONE

            } else {
                closeButton.visibility = View.VISIBLE
                Logger.logDebug("FileViewHolder", "高亮 $filepath")
            }
        } else {
            closeButton.visibility = View.GONE
        }
    }

    /**
     * Hidden while playing; otherwise the panel shows the type name and the upper-cased extension.
     * Example: "memo.m4a" shows "M4A". Locale.ROOT keeps that mapping the same in every device
     * locale.
     */
    private fun applyTypeInfo(fileExtItem: FileExtItem) = with(binding) {
        if (fileExtItem.isPlaying) {
            rightPanel.visibility = View.GONE
        } else {
            rightPanel.visibility = View.VISIBLE
            timeText.setText(lazyConverter.getTypeNameRes(fileExtItem.fileType))

            durationText.text = File(fileExtItem.filePath).extension.uppercase(Locale.ROOT)
            // volumeText appears only when recognizeFilePath is non-empty after nullToEmpty, so
            // null and "" both hide it.
            if (fileExtItem.recognizeFilePath.nullToEmpty().isEmpty()) {
                volumeText.visibility = View.GONE
            } else {
                volumeText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps the parsed record state to the label text, its color and the icon pair. Every non-null
     * state sets the tag to true, and only status 0 sets it false. A status with no branch keeps
     * the text and panel visibility from the view's previous bind, though the icons are still
     * reset. When state is null nothing here runs, so the tag and all these views stay as the
     * recycled row last had them.
     */
    private fun applyState(fileExtItem: FileExtItem) = with(binding) {
        val state = fileExtItem.state
        if (state != null) {
            val status = lazyConverter.parseRecordState(state)
            itemView.tag = true
            menuButton.setImageResource(R.drawable.ic_close)
            backButton.setImageResource(R.drawable.ic_boots)
            when (status) {
                (-1) -> {
                    infoText.setText(R.string.eb);
                    leftPanel.visibility = View.GONE
                    infoText.visibility = View.VISIBLE
                    menuButton.setImageResource(R.drawable.ic_close)
                    backButton.setImageResource(R.drawable.ic_boots)
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_warning
                        )
                    )
                }

                0 -> {
                    itemView.tag = false;
                    infoText.setText(R.string.os);
                    leftPanel.visibility = View.GONE
                    infoText.visibility = View.VISIBLE;
                    menuButton.setImageResource(R.drawable.ic_modify_file)
                    backButton.setImageResource(R.drawable.ic_icon)
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_success
                        )
                    )
                }

                1 -> {
                    infoText.setText(R.string.ec)
                    leftPanel.visibility = View.GONE
                    infoText.visibility = View.VISIBLE
                    menuButton.setImageResource(R.drawable.ic_close)
                    backButton.setImageResource(R.drawable.ic_boots)
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_info
                        )
                    )
                }

                // These statuses show leftPanel instead of the label and leave infoText's old text
                // untouched.
                2, 20 -> {
                    infoText.setVisibility(View.GONE)
                    leftPanel.visibility = View.VISIBLE
                }

                33 -> {
                    infoText.setText(R.string.gl);
                    leftPanel.visibility = View.GONE;
                    infoText.visibility = View.VISIBLE;
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_info
                        )
                    )
                }

                // Statuses 9, 10 and 11 set text and color on infoText but hide it. The text
                // appears only if the dbFileInfoBean block below makes infoText visible.
                9 -> {
                    infoText.setText(R.string.im);
                    leftPanel.visibility = View.VISIBLE;
                    infoText.visibility = View.GONE
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_warning
                        )
                    )
                }

                10 -> {
                    infoText.setText(R.string.il);
                    leftPanel.visibility = View.VISIBLE;
                    infoText.visibility = View.GONE;
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_info
                        )
                    )
                }

                11 -> {
                    infoText.setText(R.string.file_state_in);
                    leftPanel.visibility = View.VISIBLE
                    infoText.visibility = View.GONE;
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_info
                        )
                    )
                }

                12 -> {
                    infoText.setVisibility(View.GONE);
                    leftPanel.visibility = View.VISIBLE
                }

                101 -> {
                    infoText.setVisibility(View.GONE);
                    leftPanel.visibility = View.VISIBLE;
                }

                100 -> {
                    infoText.setText(R.string.file_state_100);
                    leftPanel.visibility = View.GONE;
                    infoText.visibility = View.VISIBLE;
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_info
                        )
                    )
                }

                102 -> {
                    infoText.setText(R.string.file_state_102);
                    leftPanel.visibility = View.GONE;
                    infoText.visibility = View.VISIBLE;
                    infoText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gi_warning
                        )
                    )
                }
            }

            // Runs before the dbFileInfoBean overrides, which touch only infoText, leftPanel and
            // the two icons.
            applyTypeInfo(fileExtItem)

            val dbFileInfoBean = fileExtItem.dbFileInfoBean
            // These overrides take precedence over the when. isShow false hides the label unless
            // the status is 0, and isShow true shows it for every status. isCancel then forces
            // leftPanel and the close and boots icons. Example: status 9 with isShow true shows
            // its label, but if isCancel is also true, leftPanel shows again.
            if (dbFileInfoBean != null) {
                if (!dbFileInfoBean.isShow && status != 0) {
                    infoText.visibility = View.GONE
                    leftPanel.visibility = View.VISIBLE
                } else {
                    infoText.visibility = View.VISIBLE
                    leftPanel.visibility = View.GONE
                }
                if (dbFileInfoBean.isCancel) {
                    infoText.visibility = View.GONE
                    leftPanel.visibility = View.VISIBLE
                    menuButton.setImageResource(R.drawable.ic_close)
                    backButton.setImageResource(R.drawable.ic_boots)
                }
            }

        }
    }


    /**
     * progress is a 0–100 percentage. For example, curPos 30 with audioLength 120 gives 30 * 100 /
     * 120 = 25. Both values are also passed to formatDurationSeconds for the two time labels.
     */
    private fun applyProgress(bean: FileExtItem) = with(binding) {
        val progress = bean.curPos * 100F / bean.audioLength
        progressBar.progress = progress.toInt()

        pitchText.text = TimeFormatter.formatDurationSeconds(bean.curPos)
        speedText.text = TimeFormatter.formatDurationSeconds(bean.audioLength)
    }

    /**
     * Fields are read only after refreshFileInfo has updated the item. With an empty filePath the
     * text block is skipped, so caption, title and size keep their previous values and
     * subtitleText stays INVISIBLE.
     */
    fun bind(fileExtItem: FileExtItem, keyword: String?) = with(binding) {
        val file = File(fileExtItem.filePath)
        val filepath = fileExtItem.filePath
        FileInfoRefresher.refreshFileInfo(fileExtItem)

        subtitleText.visibility = View.INVISIBLE
        if (!TextUtils.isEmpty(filepath)) {
            val selectColor = Color.parseColor("#72AEFF")
            val text = file.name
            // TextUtils.isEmpty also covers a null keyword, so null and "" both show the plain
            // name.
            if (!TextUtils.isEmpty(keyword)) {
                captionText.text = TextHighlighter.highlight(
                    selectColor,
                    text,
                    keyword
                )
            } else {
                captionText.text = text
            }

            val t = TimeFormatter.formatShortDateTimeDash(file.lastModified())
            titleText.text = t
            subtitleText.text = TimeFormatter.formatDurationSeconds(fileExtItem.audioLength)
            subtitleText.visibility = View.VISIBLE
            statusText.text = file.formatFileOrDirSize() //文件大小
        }

        //状态
        applyState(fileExtItem)

        //当前播放的项高亮
        applyPlayingState(fileExtItem)

        //高亮
        applyHighlight(fileExtItem)

        //进度
        applyProgress(fileExtItem)
    }

    /**
     * Compares by identity, not equals, so only the exact same instance gets the cq background. A
     * null item changes nothing.
     */
    fun markCurrent(item: FileExtItem?, fileExtItem: FileExtItem) {
        if (item != null && item === fileExtItem) {
            itemView.setBackgroundResource(R.color.cq)
        }
    }

}
