/*
 * Shows each FileItemKt as a row with its image and name. It inflates layoutId only when no
 * recycled view is offered and keeps the looked-up children in a holder stored in the view's tag,
 * so reused rows skip findViewById.
 */
package com.pelmezo.recording2text.ui.filemanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.network.beans.FileItemKt

/**
 * 文件管理列表适配器
 */
class FileManagerAdapter(
    context: Context,
    private val layoutId: Int, stringList: List<FileItemKt>,
) : ArrayAdapter<FileItemKt>(context, layoutId, stringList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item: FileItemKt? = getItem(position)

        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false)
            holder = ViewHolder()
            // The layout must contain both ids, since a missing one makes the cast fail here.
            holder.icon = view.findViewById<View>(R.id.item_icon_imageView) as ImageView
            holder.name = view.findViewById<View>(R.id.item_name_TextView) as TextView
            view.tag = holder
        } else {
            view = convertView
            // A recycled view must come from this adapter, because its tag is cast to ViewHolder.
            holder = convertView.tag as ViewHolder
        }

        holder.name!!.text = item!!.name
        holder.icon!!.setImageResource(item.image)

        return view
    }

    inner class ViewHolder {
        var icon: ImageView? = null
        var name: TextView? = null
    }
}
