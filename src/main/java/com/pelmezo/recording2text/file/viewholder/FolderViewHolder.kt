/*
 * Renders a folder row with its modified time, its name plus an item count from the database, an
 * optional keyword highlight and a highlight icon. Once FileUtils2.isOlderThanOneDay reports the
 * folder's modified time as old, binding clears the folder's highlight flag in the database. The
 * holder also marks the adapter's selected item with a background and opens the ItemMenu given to
 * attachMenu on a long press.
 */
package com.pelmezo.recording2text.file.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.ControlPanelBinding3
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.view.TextHighlighter
import com.pelmezo.recording2text.view.menu.ItemMenu
import java.io.File

class FolderViewHolder(
    val binding: ControlPanelBinding3
) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private fun onLongClick(menu: ItemMenu, view: View): Boolean {
        menu.show()
        return true
    }

    /**
     * Each call replaces the earlier listener, so a recycled holder opens only the latest menu.
     */
    fun attachMenu(menu: ItemMenu) {
        itemView.setOnLongClickListener { view -> onLongClick(menu, view) }
    }

    fun bindFolder(fileItem: FileExtItem, keyword: String?) {
        val filePath: String = fileItem.filePath
        // An empty path leaves every view unchanged, so a recycled row keeps the previous folder's
        // text and icon.
        if ( !TextUtils.isEmpty(filePath)){
            val file = File(filePath)
            val modifiedTime = TimeFormatter.formatShortDateTime(file.lastModified())
            binding.titleText.text = modifiedTime

            // The count is looked up by folder name alone, not by full path.
            val size = FileExtItemDbUtil.listSubFileSize(file.name)
            // A folder named Notes with 3 entries shows Notes(3).
            val nameWithCount = String.format("%s(%d)",file.name,size)
            if (!keyword.isNullOrEmpty()){
                binding.subtitleText.text = TextHighlighter.highlight(Color.parseColor("#72AEFF"),nameWithCount,keyword)
            }else{
                binding.subtitleText.text = nameWithCount
            }

            // The icon shows only while the bean asks for a highlight and the folder is not yet
            // old. An expired flag is written back as false at the moment the row is bound.
            if (fileItem.dbFileInfoBean!=null&&fileItem.dbFileInfoBean.isNeedHighLight){
                if ( FileUtils2.isOlderThanOneDay(file.lastModified())){
                    update(setFileHighLightState(fileItem,  false))
                    binding.iconView.visibility = View.GONE
                }else{
                    binding.iconView.visibility = View.VISIBLE
                    Logger.logWtf("FolderViewHolder","高亮 $filePath")
                }
            }else{
                binding.iconView.visibility = View.GONE
            }
        }
    }
    /**
     * The selection check is by identity, so an equal but distinct FileExtItem is not marked. A
     * null selection clears the background.
     */
    fun updateSelection(item: FileExtItem?, fileExtItem: FileExtItem) {
        if ( item!=null){
            if (item === fileExtItem) {
                itemView.setBackgroundResource(R.color.colorItemSelected)
            }else{
                itemView.background = null
            }
        }
        if ( item==null){
            itemView.background = null
        }
    }
}
