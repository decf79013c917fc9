/*
 * Supplies a RecyclerView with frame flag rows held as FrameFlagItemViewModel entries in a
 * LinkedList, each bound through FlagItemViewHolder together with the shared FrameFlagViewModel.
 * setViewModel must be called before rows bind, otherwise onBindViewHolder leaves them unbound;
 * the list changes only through replaceItems, removeItem and updateItem.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.FrameFlagDialogBinding2
import java.util.LinkedList

class FlagItemAdapter() : RecyclerView.Adapter<FlagItemViewHolder>() {
    private val items = LinkedList<FrameFlagItemViewModel>()
    private var viewModel: FrameFlagViewModel? = null

    fun setViewModel(model: FrameFlagViewModel) {
        this.viewModel = model
    }

    override fun onBindViewHolder(holder: FlagItemViewHolder, position: Int) {
        viewModel?.let {
            // Rows show a 1-based number, so position 2 is shown as 3.
            holder.bind(items[position], it, position + 1)
        }
    }

    fun removeItem(item: FrameFlagItemViewModel) {
        // The position has to be taken before the item leaves the list
        val index = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(index)
        // Rebinds every remaining row so their shown numbers close the gap left by the removed
        // one.
        notifyItemRangeChanged(0, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagItemViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        val itemBinding: FrameFlagDialogBinding2 =
            FrameFlagDialogBinding2.inflate(inflater, parent, false)
        return FlagItemViewHolder(itemBinding)
    }

    fun replaceItems(dataList: LinkedList<FrameFlagItemViewModel>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun updateItem(item: FrameFlagItemViewModel) {
        val index = items.indexOf(item)
        items[index] = item
        notifyItemChanged(items.indexOf(item))
    }

    override fun getItemCount(): Int = items.size
}
