/*
 * Callbacks an adapter for FileExtItem rows raises for row taps and for each menu action.
 */
package com.pelmezo.recording2text.callback2

import com.pelmezo.recording2text.data.items.FileExtItem

interface FileExtItemListener {
    fun onItemClick(item: FileExtItem, position: Int)
    fun onItemMore(item: FileExtItem, position: Int)
    fun onItemRename(item: FileExtItem, position: Int)
    /**
     * The only callback without a list position, so an implementer gets just the item.
     */
    fun onItemDelete(item: FileExtItem)
    fun onItemShare(item: FileExtItem, position: Int)
    fun onItemMove(item: FileExtItem, position: Int)
    fun onItemTranscribe(item: FileExtItem, position: Int)
    fun onItemFavorite(item: FileExtItem, position: Int)
    fun onItemChecked(item: FileExtItem,checked: Boolean)
}
