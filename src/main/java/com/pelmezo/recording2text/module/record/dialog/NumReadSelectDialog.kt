package com.pelmezo.recording2text.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.module.base.dialog.BaseDialog

/**
 * 数字读法: how the synthesis reads the selected number — as a value ("[=value]", one hundred and
 * twenty), digit by digit ("[=number]") or as a telephone number ("[=tel]"). The tags are the ones
 * the synthesis request turns into say-as markup.
 */
class NumReadSelectDialog(context: Context) : BaseDialog(context, R.style.BottomDialog) {

    private var listener: OnNumReadClickListener? = null

    private val choices = listOf(
        R.string.num_read_value to "[=value]",
        R.string.num_read_number to "[=number]",
        R.string.num_read_tel to "[=tel]",
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for ((label, tag) in choices) {
            list.addView(TextView(context).apply {
                setText(label)
                textSize = 16f
                gravity = Gravity.CENTER
                setPadding(0, 36, 0, 36)
                setOnClickListener {
                    listener?.onNumReadSelected(tag)
                    dismiss()
                }
            })
        }
        list.addView(TextView(context).apply {
            setText(R.string.cancel)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(0, 36, 0, 36)
            setOnClickListener { dismiss() }
        })
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setINumReadClickListener(listener: OnNumReadClickListener): NumReadSelectDialog {
        this.listener = listener
        return this
    }
}
