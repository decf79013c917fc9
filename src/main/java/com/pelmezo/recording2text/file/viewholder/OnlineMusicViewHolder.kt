/*
 * Draws one row of an online music list and updates it as playback changes. bind sets the static
 * look, with the row at position 0 styled apart from the rest, and always hides the play
 * indicator. updatePlayingState then lays the playing colours and the indicator on top. Because
 * updatePlayingState only sets these values and never resets them, a recycled row has to go
 * through bind again to lose an earlier playing look.
 */
package com.pelmezo.recording2text.file.viewholder

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.OnlineMusicItem
import com.pelmezo.recording2text.databinding.ItemSoundEffectBinding

class OnlineMusicViewHolder(val binding: ItemSoundEffectBinding) :
    RecyclerView.ViewHolder(binding.root){
    fun bind(item: OnlineMusicItem,position:Int) {
        // timeView receives the music name and textView receives the size, despite the view names.
        binding.timeView.text = item.musicName
        binding.textView.text = item.musicSize
        // Position 0 hides the size and uses the artboard background image with a distinct name
        // colour; every other row shows the size with the item icon.
        if (position == 0){
            binding.textView.visibility = View.GONE
            binding.iconView.setImageResource(
                R.mipmap.bg_artboard
            )
            binding.timeView.setTextColor(ContextCompat.getColor(itemView.context, R.color.RGB_1966FF))
        }else{
            binding.timeView.setTextColor(ContextCompat.getColor(itemView.context, R.color.RGB_242424))
            binding.textView.visibility = View.VISIBLE
            binding.iconView.setImageResource(
                R.mipmap.icon_item_artboard
            )
        }
        binding.textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.RGB_434343))
        binding.playView.visibility = View.INVISIBLE
    }

    fun attachEmptyViewListener(){
        binding.labelView.setOnClickListener {
            Log.d("OnlineMusicViewHolder", "setEmptyViewEvent: ")
        }
    }

     fun updatePlayingState(item: OnlineMusicItem, notifyAllView: Boolean, position: Int) {
        if (item.isPlaying) {
            binding.iconView.setImageResource(R.mipmap.icon_stop)
            binding.timeView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.RGB_2C6DF5
                )
            )
            binding.textView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.RGB_2C6DF5
                )
            )
        }
        // When notifyAllView is true, the indicator is shown and the colours applied whether or
        // not this item is playing; position 0 keeps its own name colour.
        if (notifyAllView){
            if (position == 0){
                binding.timeView.setTextColor(ContextCompat.getColor(itemView.context, R.color.RGB_1966FF))
            }else{
                binding.timeView.setTextColor(ContextCompat.getColor(itemView.context, R.color.RGB_2C6DF5))
            }
            binding.textView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.RGB_2C6DF5
                )
            )
            binding.playView.visibility = View.VISIBLE
        }
    }
}
