/*
 * Lists eight fixed sound-effect filters between one header row and one footer row, and tracks
 * which filter is selected and playing. getItemViewType gives the header type 1001, the footer
 * 1002 and every row between them 1000, and only 1000 rows get bound to an item. Rows map to items
 * by subtracting headerCount from the adapter position. A click flags that item as both selected
 * and playing, calls onItemClickListener and redraws the list, and setSelectedItemPlaying later
 * flips only the playing flag of the last clicked item.
 */
package com.pelmezo.recording2text.adapter.language

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.SoundEffectItem
import com.pelmezo.recording2text.databinding.BaseConstraintBinding
import com.pelmezo.recording2text.databinding.SoundEffectItemBinding
import com.pelmezo.recording2text.util.Logger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.alvaza.models.MusicFilterType

class SoundEffectAdapter(context: Context) :
    RecyclerView.Adapter<SoundEffectAdapter.EffectViewHolder>() {
    /**
     * Filled once in init in a fixed order; index 0 is the normal filter, which getItemByType
     * falls back to.
     */
    private val items = ArrayList<SoundEffectItem>()

    class EffectViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView)

    var onItemClickListener: ((SoundEffectItem) -> Unit)? = null

    var clickable = true

    /**
     * Header and footer each take one adapter position, so adapter position p shows items[p - 1].
     */
    private val headerCount:Int get() = 1

    private val footerCount:Int get() = 1

    /**
     * Null until the first click, so setSelectedItemPlaying does nothing before then.
     */
    private var selectedItem: SoundEffectItem? = null

    init {
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_NORMAL,
                context.getString(R.string.effect_normal)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_BOY,
                context.getString(R.string.effect_man)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_GIRL,
                context.getString(R.string.effect_woman)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_MONSTER,
                context.getString(R.string.effect_monster)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_CARTOON,
                context.getString(R.string.effect_cartoon)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_REVERB,
                context.getString(R.string.effect_reverberation)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_ECHO,
                context.getString(R.string.effect_echo)
            )
        )

        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_KTV,
                context.getString(R.string.effect_ktv)
            )
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        // Header and footer share the plain constraint layout; only type 1000 gets the effect row
        // layout.
        val binding: ViewDataBinding = if (viewType == 1001 || viewType == 1002) {
            BaseConstraintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            SoundEffectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return EffectViewHolder(binding.root, viewType)
    }

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        val viewType = holder.viewType
        if (viewType == 1000) {
            // getBinding returns the binding that inflate attached to the row's root view; the
            // null check skips views that have none.
            val binding = DataBindingUtil.getBinding<SoundEffectItemBinding>(holder.itemView)
            if (binding != null) {
                bindItem(position, binding)
            }
        }
    }

    private fun bindItem(position: Int, binding: SoundEffectItemBinding) {
        // Example: position 3 minus one header gives items[2], the girl filter.
        binding.item = items[position - headerCount]
        // The captured position stays valid because the item list never changes after init.
        binding.rootLayout.setOnClickListener {
            onItemClicked(position,it)
        }
        // Applies the new item right away so a recycled row does not keep showing its previous
        // item until the next frame.
        binding.executePendingBindings()
    }


    override fun getItemCount(): Int {
        // Eight effects plus header and footer give 10 positions.
        return items.size + headerCount + footerCount
    }

    override fun getItemViewType(position: Int): Int {
        // Example with 10 positions: 0 gives 1001, 9 gives 1002, and 1 through 8 give 1000.
        return when(position){
            0 -> 1001   // 列表头 view
            itemCount - 1 -> 1002 // 列表尾 view
            else -> 1000
        }
    }

    private fun onItemClicked(position: Int, view: View?) {
        val item = items[position - headerCount]

        selectedItem = item
        // Matching by type leaves exactly one item flagged selected and one flagged playing.
        updateSelected(item)
        updatePlaying(item)
        onItemClickListener?.invoke(item)
        // A full refresh is used because the previously flagged row and the clicked row both
        // change.
        notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Linear search by type; if nothing matches it logs and returns the normal filter instead of
     * throwing.
     */
    fun getItemByType(type: MusicFilterType): SoundEffectItem {
        for (item in items)
            if (item.type == type) return item

        Logger.logWtf(TAG, "getItem default")
        return items[0]
    }

    /**
     * Changes only the flags and does not notify the adapter, so a redraw has to follow.
     */
    fun updateSelected(item: SoundEffectItem) {
        for (it in items)
            it.selected = it.type == item.type
    }

    fun updatePlaying(item: SoundEffectItem) {
        for (it in items)
            it.playing = it.type == item.type
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItemPlaying(playing: Boolean) {
        if (selectedItem != null) {
            selectedItem!!.playing = playing
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "SelectRecordEffectDialog"
    }

}
