/*
 * Lists import candidates in a RecyclerView, with each row bound by ImportViewHolder against a
 * shared ImportMultipleViewModel. The adapter holds the caller's list by reference. It tracks one
 * selected row for single selection through FileInfo.isChecked, and reports ticked rows separately
 * through each item's expanded flag. setViewModel must be called before rows bind, because binding
 * is skipped while the view model is null.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.ImportMultipleItemBinding
import com.pelmezo.recording2text.file.viewholder.ImportViewHolder
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportItemViewModel
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel
import com.pelmezo.recording2text.support.file.model.scan.FileInfo

class ImportMultipleAdapter : RecyclerView.Adapter<ImportViewHolder>() {
    private var items: MutableList<ImportItemViewModel> = mutableListOf()
    private var selectedItem: ImportItemViewModel? = null
    private var viewModel: ImportMultipleViewModel? = null

    fun setViewModel(viewModel: ImportMultipleViewModel) {
        this.viewModel = viewModel
    }

    fun setItems(items: MutableList<ImportItemViewModel>) {
        // The previous list instance is emptied before the new one is adopted without copying. A
        // list passed earlier and still held elsewhere therefore becomes empty, while passing the
        // same list again keeps its contents.
        if (this.items !== items) this.items.clear()
        this.items = items
        notifyDataSetChanged()
    }

    fun selectItem(item: ImportItemViewModel) {
        // Single selection: a different, previously selected item is unchecked and its row
        // refreshed before the new item is toggled.
        if (selectedItem != null && selectedItem != item) {
            selectedItem!!.item.isChecked = false
            selectedItem!!.updateSelection(false)
            val index = items.indexOf(selectedItem!!)
            if (index >= 0) {
                items[index] = selectedItem!! // 单选
                notifyItemChanged(index)
            }
        }
        // Toggles rather than sets, so selecting the same item twice unchecks it while it stays
        // recorded as selectedItem.
        item.item.isChecked = !item.item.isChecked
        selectedItem = item
        // The item must be in the list; otherwise indexOf returns -1 and the assignment throws.
        val index = items.indexOf(item)
        items[index] = item
        notifyItemChanged(index)
    }

    /**
     * The items whose check box is ticked (their expanded state, which the row's check box binds), not the one
     * that plays (selected) nor item.isChecked.
     */
    fun getCheckedItems(): List<FileInfo> {
        val checkedItems = mutableListOf<FileInfo>()
        for (item in items) {
            if (item.expanded.get()) {
                checkedItems.add(item.item)
            }
        }
        return checkedItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportViewHolder {
        val importItemBinding = ImportMultipleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImportViewHolder(importItemBinding)
    }

    override fun onBindViewHolder(holder: ImportViewHolder, position: Int) {
        viewModel?.let {
            holder.bind(it, items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
