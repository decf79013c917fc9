/*
 * Shows translation items in two row layouts chosen by each item's recordType: type 1 uses the
 * content holder and every other type uses the menu holder. Callers fill the rows with setData and
 * must call setViewModel first, because rows are bound only while a view model is present. Menu
 * state lives in each item's isMenuOpen flag. The close methods clear that flag and refresh only
 * the rows that changed, while updateItem and deleteItem find rows by equality through indexOf.
 */
package com.pelmezo.recording2text.adapter.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.ActivityTranslateBinding
import com.pelmezo.recording2text.databinding.TranslateMenuBinding
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel
import com.pelmezo.recording2text.file.viewholder.TranslateItem
import com.pelmezo.recording2text.file.viewholder.TranslateContentViewHolder
import com.pelmezo.recording2text.file.viewholder.TranslateMenuViewHolder
import com.pelmezo.recording2text.util.Logger

class TranslateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var viewModel: TranslateViewModel? = null
    private val TAG = "TranslateAdapter"

    private var items: MutableList<TranslateItem> = mutableListOf()

    init {
        // Created but not kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * The row is found by equals, so the passed item replaces whichever stored item equals it; an
     * item that is not in the list changes nothing.
     */
    fun updateItem(item: TranslateItem) {
        val position = items.indexOf(item)
        if (position >= 0 && position <= items.size) {
            items[position] = item
            notifyItemChanged(position)
        }
    }

    /**
     * Closes every open menu except on rows equal to curItem. For example, with menus open at rows
     * 1 and 3 and curItem at row 3, only row 1 is closed and refreshed.
     */
    fun closeOtherMenus(curItem: TranslateItem) {
        Logger.logDebug(TAG, "closeOtherMenu")
        for (item in items) {
            if (curItem != item) {
                if (item.isMenuOpen) {
                    item.isMenuOpen = false
                    val position = items.indexOf(item)
                    notifyItemChanged(position)
                    Logger.logDebug(TAG, "closeOtherMenu notifyItemChanged $position")
                }
            }
        }
    }

    /**
     * Rows whose menu is already closed get no refresh.
     */
    fun closeAllMenus() {
        Logger.logDebug(TAG, "closeAllMenu")
        for (item in items) {
            if (item.isMenuOpen) {
                item.isMenuOpen = false
                val position = items.indexOf(item)
                notifyItemChanged(position)
                Logger.logDebug(TAG, "closeAllMenu notifyItemChanged $position")
            }
        }
    }

    fun deleteItem(item: TranslateItem) {
        Logger.logWtf("", "delete" + item.id)
        // The position is read before removal so the removal notice targets the row the item
        // occupied.
        val position = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(position)
        // Refreshes row 0, passing the new item count as the payload.
        notifyItemChanged(0, items.size)
    }

    fun setData(list: List<TranslateItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setViewModel(viewModel: TranslateViewModel) {
        this.viewModel = viewModel
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // recordType becomes the viewType that onCreateViewHolder switches on.
        return items[position].recordType
    }

    /**
     * Nothing is bound while viewModel is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TranslateContentViewHolder) {
            viewModel?.let {
                holder.bind(it, items[position])
            }
        }
        if (holder is TranslateMenuViewHolder) {
            viewModel?.let {
                holder.bind(it, items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is the main item, every other type is the menu item
        return if (viewType == 1) {
            val binding = ActivityTranslateBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            TranslateContentViewHolder(binding)
        } else {
            val binding = TranslateMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            TranslateMenuViewHolder(binding)
        }
    }

}
