/*
 * Shows voice entries as RecyclerView rows and tracks two kinds of state: one selected row index,
 * and an isPlaying flag on each entry. setData replaces the backing list and redraws it.
 * onBindViewHolder fills each row and wires its clicks: a play tap flips the entry's flag, a row
 * tap moves the selection, and both then report to the optional listener. bindState picks the
 * colours and icon from the selection, the speakerId stored in TtsConfigStore's voiceSet, and the
 * play flag. The adapter itself starts no playback; it only changes flags and calls the listener.
 */
package com.pelmezo.recording2text.audio.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ItemSoundEffectBinding
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.network.beans.speaker.AuchorVoiceBean
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.view.toast.HdToastManager

class SpeakerAdapter(
    mContext: Context,
    private val listener: OnSpeakerActionListener?
) : RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>() {

    private val dataList = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    /**
     * -1 means no row is selected. Only setSelectedPosition changes this value, and it accepts any
     * index without a range check.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val binding = ItemSoundEffectBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SpeakerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        // Skips binding when the position is past the end of the list, so a stale position cannot
        // index out of bounds.
        if (position >= dataList.size) return

        val bean = dataList[position]
        // Colours and icon are set first. The row text is then filled into views that already have
        // the right style.
        holder.bindState(selectedPosition == position, bean)
        holder.bindEmptyClick()

        holder.binding.apply {
            timeView.text = bean.names
            // 过滤描述文本
            val infoText = bean.info.let {
                // When info begins with the prefix, every occurrence of it is removed. Any other
                // text is shown unchanged.
                if (it.startsWith("16K；")) it.replace("16K；", "") else it
            }
            textView.text = infoText

            // 播放按钮点击
            iconView.setOnClickListener {
                // When offline, a toast is shown and nothing else happens: isPlaying is not
                // flipped and the listener is not called.
                if (!NetworkUtils.isNetworkAvailable()) {
                    HdToastManager.showToastRes(R.string.network_error)
                    return@setOnClickListener
                }
                // The flag is flipped before the callback, so the listener receives the new state.
                // The icon here is not redrawn; it changes only when the row is bound again.
                bean.isPlaying = !bean.isPlaying
                listener?.onPlayToggled(bean, position)
            }
            // 整行选择
            root.setOnClickListener {
                // The selection is stored, and all rows are redrawn, before the listener hears of
                // the choice.
                setSelectedPosition(position)
                listener?.onItemSelected(bean, position)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The item id is the row index, so it follows the position rather than the entry.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * selectedPosition is not reset here. After new data arrives, the same index stays selected
     * even if it now holds a different entry.
     */
    fun setData(listDataBeans: List<AuchorVoiceBean.DataBean.ListBean>) {
        dataList.clear()
        dataList.addAll(listDataBeans)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        // A negative value is stored but triggers no redraw. Passing -1 therefore leaves the old
        // highlight visible until those rows are bound again.
        if (pos >= 0) {
            notifyDataSetChanged()
        }
    }

    class SpeakerViewHolder(val binding: ItemSoundEffectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindEmptyClick() {
            // A tap on labelView only writes a debug log.
            binding.labelView.setOnClickListener { setEmptyViewEvent() }
        }

        fun bindState(selected: Boolean, bean: AuchorVoiceBean.DataBean.ListBean) {
            // The stored speaker counts as highlighted even when it is not selected. Example: if
            // the entry whose codes match speakerId is row 2 and row 5 is selected, both rows are
            // golden.
            if (bean.codes == TtsConfigStore.getInstance().voiceSet.speakerId || selected) {
                binding.timeView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.text_color_golden)
                )
                binding.textView.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.text_color_golden)
                )
                binding.playView.visibility = View.VISIBLE
                if (bean.isPlaying) {
                    binding.iconView.setImageResource(R.drawable.play_pause_golden)
                } else {
                    binding.iconView.setImageResource(R.drawable.play_start_golden)
                }
            } else {
                // Not selected and not current speaker
                binding.playView.visibility = View.INVISIBLE

                if (bean.isPlaying) {
                    // Playing state
                    binding.iconView.setImageResource(R.drawable.play_pause_golden)
                    binding.timeView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.text_color_golden)
                    )
                    binding.textView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.text_color_golden)
                    )
                } else {
                    // Stopped state
                    binding.iconView.setImageResource(R.drawable.play_start_golden)
                    binding.timeView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.text_color_normal)
                    )
                    binding.textView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.text_color_white_two)
                    )
                }
            }
        }

        private fun setEmptyViewEvent() {
            Log.d("SpeakerSetAdapter.VH", "setEmptyViewEvent: empty Event")
        }
    }

    /**
     * Each callback receives the bean together with the position it had when the row was bound.
     */
    interface OnSpeakerActionListener {
        fun onItemSelected(data: AuchorVoiceBean.DataBean.ListBean, position: Int)
        fun onPlayToggled(data: AuchorVoiceBean.DataBean.ListBean, position: Int)
    }
}
