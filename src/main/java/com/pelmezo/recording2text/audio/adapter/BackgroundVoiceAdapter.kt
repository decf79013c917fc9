/*
 * Shows background voices as rows with a preview area and a use area, and reports taps through two
 * optional callbacks. setList replaces the rows and redraws them all. onBindViewHolder passes each
 * row its item and whether it is the tapped position, and the holder chooses views from the play
 * state and the stored background music path. Tapping use moves the selection, redraws the old and
 * new rows, then calls itemSelectCallback. Tapping preview only calls itemClickCallback, so a play
 * state change shows only after the owner refreshes the adapter.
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
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.util.touch.setClickWithTrigger

class BackgroundVoiceAdapter(
    private val mContext: Context,
) : RecyclerView.Adapter<BackgroundVoiceAdapter.BackgroundVoiceViewHolder>() {
    private val beanList = ArrayList<BackGroundVoice>()
    /**
     * Index of the row tapped in this adapter; -1 means no row has been tapped yet.
     */
    private var selectedPosition = -1
    /**
     * Receives the item and its bind-time position when the preview area is clicked.
     */
    var itemClickCallback: ((BackGroundVoice, Int) -> Unit)? = null
    var itemSelectCallback: ((BackGroundVoice) -> Unit)? = null

    override fun onBindViewHolder(holder: BackgroundVoiceViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // A position past the list returns early, leaving the row as it was last bound.
        if (position >= beanList.size) return
        val voiceInfo = beanList[position]
        holder.bind(voiceInfo, position == selectedPosition)
        holder.nameView.text = voiceInfo.name
        holder.auditionLayout.setClickWithTrigger { itemClickCallback?.invoke(voiceInfo, position) }
        holder.rightLayout.setClickWithTrigger {
            // Saves the old index before overwriting it so that row can be redrawn without its
            // highlight; with -1 there is no old row to refresh.
            val lastPosition = selectedPosition
            selectedPosition = position
            if(lastPosition != -1){
                notifyItemChanged(lastPosition)
            }
            notifyItemChanged(selectedPosition)
            itemSelectCallback?.invoke(voiceInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundVoiceViewHolder {
        return BackgroundVoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bg_audio, parent, false))
    }

    /**
     * Null and empty input both leave an empty list; the items are copied in, so later additions
     * or removals in the caller's list are not seen here.
     */
    fun setList(list: List<BackGroundVoice>?) {
        beanList.clear()
        if (!list.isNullOrEmpty()) {
            beanList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = beanList.size

    class BackgroundVoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_bg_audio_name)!!
        private val userButton: TextView = itemView.findViewById(R.id.btn_user)!!
        private val auditionButton: TextView = itemView.findViewById(R.id.btn_audition)!!
        private val auditionIcon: ImageView = itemView.findViewById(R.id.image_audition)!!
        private val rightIcon: ImageView = itemView.findViewById(R.id.image_right)!!
        val auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)!!
        val rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)!!

        fun bind(bean: BackGroundVoice, isItemSelected: Boolean) {
            nameView.text = bean.name
            // 状态显示逻辑
            updateState(bean, isItemSelected)
        }

        private fun updateState(voice: BackGroundVoice, isItemSelected: Boolean) {
            // 根据播放状态显示不同 UI
            when (voice.state) {
                // Playing shows the icon in place of the button; pause and complete show the
                // preview label, loading shows the loading label, and any other state leaves both
                // views as last set.
                PlayState.STATE_PLAYING -> {
                    auditionButton.visibility = View.GONE
                    auditionIcon.visibility = View.VISIBLE
                }
                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionIcon.visibility = View.GONE
                    auditionButton.text = "试听"
                }
                PlayState.STATE_LOADING -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionIcon.visibility = View.GONE
                    auditionButton.text = "加载中"
                }
                else -> {}
            }

            // A row counts as chosen if its url equals the stored background music path or it is
            // the tapped position; either one is enough.
            val isRightSelected = voice.url == TtsConfigStore.getInstance().backgroundSet.backgroundMusicExtPath || isItemSelected

            // Chosen rows hide the use button, show rightIcon and colour the name theme_primary;
            // other rows do the reverse and use theme_text2.
            if (isRightSelected) {
                userButton.visibility = View.GONE
                rightIcon.visibility = View.VISIBLE
            } else {
                userButton.visibility = View.VISIBLE
                rightIcon.visibility = View.GONE
            }

            // 根据选中/未选中状态更新文本颜色
            if (isRightSelected) {
                nameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary))
            } else {
                nameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_text2))
            }
        }


    }
}
