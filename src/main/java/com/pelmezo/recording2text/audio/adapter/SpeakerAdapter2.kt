/*
 * Lists speakers with an avatar, a name built from voicename and appvoicetype, and their tags, and
 * forwards taps to a SpeakerCallback. setList replaces the rows and redraws them all. The holder's
 * bind chooses the preview and chosen views from the bean's state, isPlaying and the stored
 * speaker id. Tapping preview flips isPlaying on the bean before calling onPlayToggle, and tapping
 * use calls onItemClick. Neither click redraws the row, so the owner must notify the adapter
 * before the change shows.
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
import com.bumptech.glide.Glide
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.network.repository.SpeakerNewBean
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SpeakerAdapter2(
    private val mContext: Context, private var mCallBack: SpeakerCallback
) : RecyclerView.Adapter<SpeakerAdapter2.SpeakerViewHolder>() {
    /**
     * Own copy of the rows; only setList changes it.
     */
    private val speakerList = ArrayList<SpeakerNewBean>()
    private var selectedPosition = -1

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        if (position >= speakerList.size) return
        val speakerNewBean = speakerList[position]
        holder.bind(selectedPosition == position, speakerNewBean)
        // For example, voicename "calm" and appvoicetype "female" show as "calm-female".
        holder.speakerNameView.text = "${speakerNewBean.voicename}-${speakerNewBean.appvoicetype}"
        // Glide loads the portrait in the background, so the avatar may appear after the row is
        // shown.
        Glide.with(mContext).load(speakerNewBean.portrait).into(holder.avatarView)
        // Joins the tags with " | " and no trailing separator: ["warm", "slow"] gives "warm |
        // slow", one tag gives just that tag, and null leaves the text empty.
        val instructionBuild = StringBuffer()
        speakerNewBean.appvoicetag?.let {
            for (index in it.indices) {
                instructionBuild.append(it[index])
                if (index != it.size - 1){
                    instructionBuild.append(" | ")
                }
            }
        }
        holder.instructionView.text = instructionBuild.toString()

        holder.auditionLayout.setOnClickListener {
            // 修改数据
            speakerNewBean.isPlaying = !speakerNewBean.isPlaying
            mCallBack.onPlayToggle(speakerNewBean, position)
            // Reports the click to the analytics tracker after the callback has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        holder.rightLayout.setOnClickListener {
            mCallBack.onItemClick(speakerNewBean, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        return SpeakerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_speaker_set_new, parent, false))
    }

    fun setList(list: List<SpeakerNewBean>?) {
        speakerList.clear()
        if (!list.isNullOrEmpty()) {
            speakerList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = speakerList.size

    class SpeakerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userButton: TextView = itemView.findViewById(R.id.btn_user)!!
        val avatarView: ImageView = itemView.findViewById(R.id.image_avatar)!!
        val speakerNameView: TextView = itemView.findViewById(R.id.tv_speaker_name)!!
        val instructionView: TextView = itemView.findViewById(R.id.tv_speaker_instruction)!!

        private val auditionButton: TextView = itemView.findViewById(R.id.btn_audition)!!
        private val auditionIcon: ImageView = itemView.findViewById(R.id.image_audition)!!
        private val rightIcon: ImageView = itemView.findViewById(R.id.image_right)!!
        val auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)!!
        val rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)!!

        fun bind(isItemSelected: Boolean, bean: SpeakerNewBean) {

            // The id is turned into a string to compare with the stored speakerId, so id 12
            // matches "12"; the tapped position also counts as chosen.
            val isRightSelected = "${bean.id}" == TtsConfigStore.getInstance().voiceSet.speakerId || isItemSelected

            // Loading is checked first, so it wins over isPlaying; the preview label shows only
            // when neither holds.
            if (bean.state == PlayState.STATE_LOADING){
                auditionButton.visibility = View.VISIBLE
                auditionButton.text = "加载中"
                auditionIcon.visibility = View.GONE
            }else if (bean.isPlaying){
                auditionButton.visibility = View.GONE
                auditionIcon.visibility = View.VISIBLE
            } else {
                auditionButton.text = "试听"
                auditionButton.visibility = View.VISIBLE
                auditionIcon.visibility = View.GONE
            }

            // Chosen rows colour both texts theme_primary; otherwise the name uses theme_text2 and
            // the instruction uses theme2.
            if (isRightSelected) {
                speakerNameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary))
                instructionView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary))
                userButton.visibility = View.GONE
                rightIcon.visibility = View.VISIBLE
            } else {
                speakerNameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_text2))
                instructionView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme2))
                userButton.visibility = View.VISIBLE
                rightIcon.visibility = View.GONE
            }
        }
    }

    interface SpeakerCallback {
        /**
         * Receives the bean with isPlaying already flipped by the adapter.
         */
        fun onPlayToggle(bean: SpeakerNewBean, position: Int)
        fun onItemClick(bean: SpeakerNewBean, position: Int)
    }
}
