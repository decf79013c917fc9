/*
 * Attaches a popup ItemMenu to each file or folder row of a RecyclerView and turns menu clicks
 * into FloatMenuUseCase events on the shared UseCaseDispatcher. bindMenu chooses the file or
 * folder path by holder type. File rows get an item list built from a fixed set of FloatMenuItem
 * fields, trimmed by channel and search context. Folder rows use a fixed layout whose two
 * positions map to rename and delete. Check and uncheck events from either menu go straight to the
 * caller's FileExtItemListener together with the bound item.
 */
package com.pelmezo.recording2text.filemenu

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FloatMenuUseCase
import com.pelmezo.recording2text.callback2.FileExtItemListener
import com.pelmezo.recording2text.file.viewholder.FileViewHolder
import com.pelmezo.recording2text.file.viewholder.FolderViewHolder
import com.pelmezo.recording2text.adapter.language.AudioOperation
import com.pelmezo.recording2text.view.menu.FloatMenuItem
import com.pelmezo.recording2text.view.menu.ItemMenu

class FileMenuBuilder(_context: Context, private val transientDataProvider: UseCaseDispatcher) {
    private val contextLazy by lazy { _context }
    private val context get() = contextLazy

    /**
     * Menu entries are created once per builder, with labels resolved at construction, and are
     * reused for every bound row.
     */
    private val audioToTextItem = FloatMenuItem(_context.getString(R.string.file_menu_audio_to_text), AudioOperation.AUDIO_TO_TEXT)
    private val cloudSaveItem = FloatMenuItem(_context.getString(R.string.file_menu_cloud_save), AudioOperation.CLOUD_SAVE)
    private val audioToCutItem = FloatMenuItem(_context.getString(R.string.file_menu_cut), AudioOperation.AUDIO_TO_CUT)
    private val audioConversionItem = FloatMenuItem(_context.getString(R.string.file_menu_conversion), AudioOperation.AUDIO_CONVERSION)
    private val audioSplitItem = FloatMenuItem(_context.getString(R.string.file_menu_split), AudioOperation.AUDIO_SPLIT)
    private val audioRenameItem = FloatMenuItem(_context.getString(R.string.file_menu_rename), AudioOperation.AUDIO_RENAME)
    private val audioMoveItem = FloatMenuItem(_context.getString(R.string.file_menu_move), AudioOperation.AUDIO_MOVE)
    private val audioDeleteItem = FloatMenuItem(_context.getString(R.string.file_menu_delete), AudioOperation.AUDIO_DELETE)
    /**
     * This shared, mutable list is rebuilt by every buildFileMenuItems call; it is handed to
     * ItemMenu and is also used to map click positions back to operations.
     */
    private val menuItems = mutableListOf<FloatMenuItem>()

    private fun createMenuListener(callback: FileExtItemListener, item: FileExtItem) = object : ItemMenu.Listener {
        override fun onItemClick(view: View, position: Int) {
            // The position is looked up in menuItems as it stands at click time, meaning the list
            // from the most recent file-row build, not a copy taken for this row.
            val type = menuItems[position].type
            transientDataProvider.putUseCase(FloatMenuUseCase(item, type))
        }

        override fun onUnchecked() {
            callback.onItemChecked(item, false)
        }

        override fun onChecked() {
            callback.onItemChecked(item, true)
        }
    }

    private fun bindFileMenu(holder: FileViewHolder, item: FileExtItem, callback: FileExtItemListener, fromSearch: Boolean) {
        holder.attachMenu(ItemMenu(context, holder.itemView).apply {
            // 设置菜单项
            setItems(buildFileMenuItems(item, fromSearch))
            setListener(createMenuListener(callback, item))
        })
    }

    private fun buildFileMenuItems(item: FileExtItem, fromSearch: Boolean): MutableList<FloatMenuItem> {
        // The base order has eight entries; each removal below shifts the later positions down by
        // one.
        menuItems.clear()
        menuItems.add(audioToTextItem)
        menuItems.add(cloudSaveItem)
        menuItems.add(audioConversionItem)
        menuItems.add(audioToCutItem)
        menuItems.add(audioSplitItem)
        menuItems.add(audioRenameItem)
        menuItems.add(audioMoveItem)
        menuItems.add(audioDeleteItem)

        val reTansItem = FloatMenuItem(context.getString(R.string.file_menu_audio_to_text),
            AudioOperation.AUDIO_TO_TEXT)
        val reTansReal = FloatMenuItem(context.getString(R.string.translate_again),
            AudioOperation.AUDIO_TO_TEXT)
        // Slot 0 is always replaced with a fresh item. Both choices carry AUDIO_TO_TEXT and differ
        // only in label, and isEmpty treats a null path the same as an empty one.
        if (TextUtils.isEmpty(item.recognizeFilePath)) { // 空字符串
            menuItems[0] = reTansItem
        } else {
            menuItems[0] = reTansReal
        }

        // Example: with the channel disabled and fromSearch true, six entries remain (to text,
        // conversion, cut, split, rename, delete), so position 1 maps to AUDIO_CONVERSION.
        if (ChannelChecker.isDisabled()) {
            menuItems.remove(cloudSaveItem)
        }

        if (fromSearch) {
            menuItems.remove(audioMoveItem)
        }
        return menuItems
    }

    private fun bindFolderMenu(holder: FolderViewHolder, item: FileExtItem, callback: FileExtItemListener) {
        holder.attachMenu(ItemMenu(context, holder.itemView).apply {
            setMenuLayout(R.layout.layout_menu_file_folder)
            setListener(object : ItemMenu.Listener {
                override fun onItemClick(view: View, position: Int) {
                    // Positions follow the entry order in layout_menu_file_folder; any position
                    // above 1 throws, so a new entry in that layout needs a matching branch here.
                    val operation =when (position) {
                        0 -> AudioOperation.AUDIO_RENAME_FOLDER
                        1 -> AudioOperation.AUDIO_DELETE_FOLDER
                        else -> throw Exception("initFileMenu: else $position")
                    }
                    transientDataProvider.putUseCase(FloatMenuUseCase(item, operation))
                }

                override fun onUnchecked() {
                    callback.onItemChecked(item, false)
                }

                override fun onChecked() {
                    callback.onItemChecked(item, true)
                }
            })
        })
    }

    fun bindMenu(holder: RecyclerView.ViewHolder, fileItem: FileExtItem,
                 callback: FileExtItemListener, fromSearch: Boolean) {
        // These are two separate checks, so a holder of neither type is left without a menu.
        if (holder is FileViewHolder) {
            bindFileMenu(holder, fileItem, callback, fromSearch)
        }

        if (holder is FolderViewHolder) {
            bindFolderMenu(holder, fileItem, callback)
        }
    }
}
