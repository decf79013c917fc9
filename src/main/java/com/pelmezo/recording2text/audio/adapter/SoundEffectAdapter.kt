/*
 * Lists sound effects in a RecyclerView, with a preview control and a select control on each row,
 * and tracks one selected row. The selected index is kept in selectedPosition, where -1 means
 * none. Tapping a row's select area moves the selection and refreshes the old and new rows, while
 * tapping the preview area only reports the effect and its position to the click listener.
 * setSoundEffects swaps in a new list and carries the selection over by finding the same effect in
 * it. Each holder's bind sets the name, the look of the preview control from the play state, and
 * the name colour from the selection.
 */
package com.pelmezo.recording2text.audio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.network.repository.SoundEffect
import com.pelmezo.recording2text.settings.TtsConfigStore

class SoundEffectAdapter(private var mContext: Context) :
    RecyclerView.Adapter<SoundEffectAdapter.SoundEffectViewHolder>() {

    /**
     * Both listeners are optional; when one is null, the matching tap reports nothing to the
     * caller.
     */
    private var itemClickListener: ((SoundEffect, Int) -> Unit)? = null
    private var selectListener: ((SoundEffect) -> Unit)? = null
    private val soundEffects = mutableListOf<SoundEffect>()
    private var selectedPosition = -1

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: SoundEffectViewHolder, position: Int) {
        // Guards against a position beyond the current list so binding never reads past its end.
        if (position >= soundEffects.size) return
        val soundEffect = soundEffects[position]
        holder.bind(
            soundEffect,
            position == selectedPosition
        )
        holder.nameView.text = soundEffect.name
        // position is captured when the row is bound, so a tap reports the index the row had at
        // its last bind.
        holder.auditionLayout.setOnClickListener {
            itemClickListener?.invoke(soundEffect, position)
        }
        holder.rightLayout.setOnClickListener {
            // Example: with row 2 selected, tapping row 5 sets selectedPosition to 5 and notifies
            // rows 2 and 5, so row 2 rebinds in the normal colour and row 5 in the selected one;
            // tapping the row that is already selected notifies it twice.
            val lastSelectedPosition = selectedPosition
            selectedPosition = position
            if (lastSelectedPosition != -1) {
                notifyItemChanged(lastSelectedPosition)
            }
            notifyItemChanged(selectedPosition)
            selectListener?.invoke(soundEffect)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SoundEffectViewHolder {
        // The row of a sound to try and use, as a background music row (item_sound_effect is ItemSoundEffectBinding's)
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_bg_audio, parent, false)
        return SoundEffectViewHolder(itemView)
    }

    fun setOnItemClickListener(onItemClickListener: ((SoundEffect, Int) -> Unit)?) {
        itemClickListener = onItemClickListener
    }

    fun setOnSelectListener(selectListener: ((SoundEffect) -> Unit)?) {
        this.selectListener = selectListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSoundEffects(list: List<SoundEffect>?) {
        // getOrNull returns null for -1 or an index past the end, so in those cases no selection
        // is carried over.
        val selected = soundEffects.getOrNull(selectedPosition)
        soundEffects.clear()
        if (list != null && list.isNotEmpty()) {
            soundEffects.addAll(list)
        }
        // indexOf matches by equals, so the selection follows the effect: an effect selected at
        // index 3 that sits at index 0 in the new list gives 0, and one missing from the new list
        // gives -1.
        selectedPosition = if (selected == null) -1 else soundEffects.indexOf(selected)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return soundEffects.size
    }

    class SoundEffectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! lookups make construction fail at once if the inflated row lacks any of these
         * ids.
         */
        val nameView: TextView = itemView.findViewById(R.id.tv_bg_audio_name)!!

        init {
            // Looked up but not used by this holder.
            val userButton: TextView = itemView.findViewById(R.id.btn_user)!!
        }

        private val auditionButton: TextView = itemView.findViewById(R.id.btn_audition)!!
        private val auditionImage: ImageView = itemView.findViewById(R.id.image_audition)!!

        init {
            // Looked up but not used by this holder.
            val rightImage: ImageView = itemView.findViewById(R.id.image_right)!!
        }

        val auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)!!
        val rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)!!

        private fun updateState(effect: SoundEffect, selected: Boolean) {
            // States not listed here leave both controls as they were, so in that case a recycled
            // row keeps the look from its previous bind.
            when (effect.state) {
                PlayState.STATE_PLAYING -> {
                    auditionButton.visibility = View.GONE
                    auditionImage.visibility = View.VISIBLE
                }

                PlayState.STATE_LOADING -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionButton.text = "加载中"
                }

                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionButton.text = "试听"
                }

                else -> {}
            }

            // The name colour is set in both branches on every bind, so a recycled row never keeps
            // a stale highlight.
            if (selected) {
                nameView.setTextColor(
                    ContextCompat.getColor(
                        this.itemView.getContext(),
                        R.color.selected_text_color
                    )
                )
            } else {
                nameView.setTextColor(
                    ContextCompat.getColor(
                        this.itemView.getContext(),
                        R.color.normal_text_color
                    )
                )
            }
            if (effect.urlwav == TtsConfigStore.getInstance().backgroundSet.backgroundMusicExtPath) {
                // The match with the current background music is not acted on.
            }
        }

        fun bind(bean: SoundEffect, selected: Boolean) {
            nameView.text = bean.name
            updateState(bean, selected)
        }
    }
}
