/*
 * Shows cloud file records in a RecyclerView, followed by one extra trailing row whose visibility
 * follows the load state. Callers feed pages through addItems, clear or remove entries, and set a
 * keyword that highlights matches in file names. Every mutation except setKeyword calls
 * notifyDataSetChanged. Each data row reads the first datainfo entry for the file name and size,
 * formats the record's update time, and computes the days left until expiry from TokenManager's
 * service time. Taps on a row's cover image go to the optional listener with the record and its
 * bound position.
 */
package com.pelmezo.recording2text.audio.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.data.enums.LoadStates
import com.pelmezo.recording2text.databinding.ItemTextBinding
import com.pelmezo.recording2text.databinding.ProgressItemBinding
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.network.beans.cloud.CloudListDataBean
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.formatFileSize
import com.pelmezo.recording2text.view.TextHighlighter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class CloudListAdapter(private val listener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dataList: ArrayList<CloudListDataBean> = ArrayList()
    private var keyword: String? = null
    /**
     * Only the value 1 makes the trailing row visible, so the initial 2 keeps it hidden until
     * setLoadState changes it.
     */
    private var loadState: Int = 2

    fun getItem(position: Int): CloudListDataBean {
        return dataList[position]
    }

    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to the given bean; if nothing matches, the list is still
     * redrawn.
     */
    fun removeItem(listDataBean: CloudListDataBean) {
        dataList.remove(listDataBean)
        notifyDataSetChanged()
    }

    fun setLoadState(@LoadStates loadState: Int) {
        this.loadState = loadState
        notifyDataSetChanged()
    }

    fun addItems(items: List<CloudListDataBean>?) {
        if (!CollectionUtils.ListUtils.isEmpty(items)) {
            dataList.addAll(items!!)
        }
        // Notifies even when the input is null or empty, so the trailing row is rebound with the
        // current load state.
        notifyDataSetChanged()
    }

    /**
     * Nothing is notified here, so the new keyword shows only on rows bound after this call;
     * callers must refresh the list to apply it.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the extra row: with 3 records itemCount is 4, and position 3
        // gets type 0.
        if (position + 1 == itemCount) {
            return 0
        }
        return 1
    }

    override fun getItemCount(): Int {
        return dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Keeps a data holder from reading past the records when it is bound at the trailing
            // position.
            if (position >= this.dataList.size) {
                return
            }
            val listDataBean: CloudListDataBean = dataList.get(position)
            val datainfo = listDataBean.datainfo
            // When datainfo is empty or its first element is null, the row keeps whatever text the
            // recycled view had, and only the click listener is set.
            if (!CollectionUtils.ListUtils.isEmpty(datainfo)) {
                val datainfoBean: CloudFileInfoBean? = datainfo[0]
                if (datainfoBean != null) {
                    if (!TextUtils.isEmpty(this.keyword)) {
                        holder.binding.labelText.text =
                            TextHighlighter.highlight(
                                Color.parseColor("#72AEFF")
                                , datainfoBean.filename
                                , keyword!!
                            )
                    } else {
                        holder.binding.labelText.text = datainfoBean.filename
                    }
                    holder.binding.playInfo.text = formatFileSize(datainfoBean.filesize)
                    holder.binding.title.text = formatUpdateTime(TimeFormatter.getDateToString(listDataBean.updatetime))
                    holder.binding.subtitle.text = formatExpireTime(listDataBean)
                }
            }
            // The lambda captures the bean and position of this bind, and does nothing when the
            // adapter was built without a listener.
            holder.binding.coverImage.setOnClickListener {
                listener?.onItemClick(listDataBean, position)
            }
        } else if (holder is HeaderViewHolder) {
            if (loadState == 1) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0, the trailing row, is inflated from ItemTextBinding; all other rows use
        // ProgressItemBinding, whose rootLayout becomes the item view.
        return if (viewType == 0) {
            val binding: ItemTextBinding = ItemTextBinding.inflate(
                LayoutInflater.from(parent.context)
                , parent
                , false
            )
            HeaderViewHolder(binding)
        } else {
            val itemBinding: ProgressItemBinding = ProgressItemBinding.inflate(
                LayoutInflater.from(parent.context)
                , parent
                , false
            )
            ItemViewHolder(itemBinding)
        }
    }

    private fun formatUpdateTime(timestamp: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var parse: Date? = null
        try {
            // Text that does not match the yyyy-MM-dd HH:mm:ss pattern is shown unchanged instead
            // of failing the bind.
            parse = format.parse(timestamp)
        } catch (_: ParseException) {
            return timestamp
        }
        return TimeFormatter.formatDateMinute(parse!!.time)
    }

    private fun formatExpireTime(listDataBean: CloudListDataBean): String {
        var ret = ""
        val currentTime = TokenManager.getInstance().serviceTime
        // Both values are treated as seconds, and toDays truncates: 100000 seconds left shows 1
        // day, and anything under 86400 seconds shows 0 days. A difference of zero or less yields
        // an empty string.
        val leftTime = listDataBean.expiretime - currentTime
        // 判断是否过期
        if (leftTime > 0) {
            // 计算剩余天数
            val daysRemaining = TimeUnit.SECONDS.toDays(leftTime)
            ret = String.format(" 有效期剩余：%d天", daysRemaining)
        }
        return ret
    }

    class ItemViewHolder(val binding: ProgressItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    class HeaderViewHolder(binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(item: CloudListDataBean, position: Int)
    }
}
