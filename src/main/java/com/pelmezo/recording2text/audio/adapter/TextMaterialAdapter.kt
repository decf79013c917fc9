/*
 * Shows text materials as rows that expand and collapse, keeping the state in each bean's isExpand
 * flag. A row tap flips that row's flag, collapses every other expanded bean with a different id,
 * and redraws the list. A tap on labelView passes the bean and its position to the optional
 * listener. updateExpandState shows either extraView or valueView, which both hold content, and
 * picks the matching arrow.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.BarrierItemBinding
import com.pelmezo.recording2text.network.beans.text.TextMaterialResult.DataBean.TextMaterialBean

class TextMaterialAdapter(private val listener: OnMaterialClickListener?) :
    RecyclerView.Adapter<TextMaterialAdapter.TextMaterialViewHolder>() {

    private val materialList = ArrayList<TextMaterialBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextMaterialViewHolder {
        val binding = BarrierItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextMaterialViewHolder(binding)
    }

    override fun getItemCount(): Int = materialList.size

    override fun onBindViewHolder(holder: TextMaterialViewHolder, position: Int) {
        if (position >= materialList.size) return

        val bean = materialList[position]
        with(holder.binding) {
            statusView.text = bean.name
            extraView.text = bean.content
            // Both views get the same content. Only which of them is visible differs between the
            // collapsed and expanded states.
            valueView.text = bean.content

            // 条目点击事件
            root.setOnClickListener {
                // 切换展开/收缩状态
                bean.isExpand = !bean.isExpand
                // 收缩所有其他项
                collapseOthers(bean)
                // 更新当前项显示状态
                updateExpandState(holder, bean)
            }

            // 按钮点击事件
            labelView.setOnClickListener{
                listener?.onItemClick(bean, position)
            }

            // 初始化显示状态
            updateExpandState(holder, bean)

        }
    }

    /**
     * 收缩所有其他项
     */
    private fun collapseOthers(bean: TextMaterialBean) {
        materialList.forEach {
            // Rows are matched by id, so a bean that shares the tapped bean's id keeps its current
            // state.
            if (it.id != bean.id && it.isExpand) {
                it.isExpand = false
            }
        }
        // Rebinds every row, which also reapplies updateExpandState to the tapped row.
        notifyDataSetChanged()
    }

    /**
     * 更新展开状态UI
     */
    private fun updateExpandState(holder: TextMaterialViewHolder, bean: TextMaterialBean) {
        with(holder.binding) {
            if (bean.isExpand){
                iconView.setBackgroundResource(R.drawable.icon_arrow_down)
                extraView.visibility = View.GONE
                valueView.visibility = View.VISIBLE
            } else {
                iconView.setBackgroundResource(R.drawable.icon_arrow_right)
                extraView.visibility = View.VISIBLE
                valueView.visibility = View.GONE
            }
        }

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class TextMaterialViewHolder(val binding: BarrierItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setData(list: List<TextMaterialBean>?) {
        materialList.clear()
        /**
         * A null list throws a NullPointerException at !!. By then materialList has already been
         * cleared.
         */
        materialList.addAll(list!!)
        notifyDataSetChanged()
    }

    /**
     * 收缩所有展开项（供外部调用）
     */
    fun collapseAll() {
        // Clears the flag on every bean, then redraws all rows in the collapsed state.
        materialList.forEach { if (it.isExpand) it.isExpand = false }
        notifyDataSetChanged()
    }

    interface OnMaterialClickListener {
        fun onItemClick(data: TextMaterialBean, position: Int)
    }
}
