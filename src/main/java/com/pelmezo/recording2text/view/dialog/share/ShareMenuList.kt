package com.pelmezo.recording2text.view.dialog.share

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmezo.recording2text.R

/**
 * The bottom list the share dialogs show: one row per choice, then a cancel row; a tap on a row
 * hands its value on.
 */
internal fun <T> Dialog.setBottomList(choices: List<Pair<Int, T>>, onChoice: (T) -> Unit) {
    val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
    }
    fun row(label: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(label)
        textSize = 16f
        setTextColor(0xFF333333.toInt())
        gravity = Gravity.CENTER
        // 14dp above and below (40 px on a dense phone), so that the nine rows fit a small screen too
        val padding = (14 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        setOnClickListener { onClick() }
    }
    for ((label, value) in choices) list.addView(row(label) { onChoice(value) })
    list.addView(row(R.string.cancel) { dismiss() })
    setContentView(list)
    window?.setGravity(Gravity.BOTTOM)
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
