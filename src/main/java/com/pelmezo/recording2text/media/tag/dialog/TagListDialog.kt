package com.pelmezo.recording2text.media.tag.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.FlagTimeSeekUseCase
import com.pelmezo.recording2text.ui.bean.TimeTag

/**
 * The marks (frame flags) of a recording, in time order; tapping one seeks the player to it
 * through a [FlagTimeSeekUseCase], which the review screen observes.
 */
class TagListDialog(private val activity: Activity) : Dialog(activity) {

    fun show(tags: List<TimeTag>) {
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        for (tag in tags.sortedBy { it.timestamp }) {
            list.addView(TextView(activity).apply {
                text = if (tag.info.isEmpty()) tag.time else "${tag.time}  ${tag.info}"
                textSize = 15f
                setTextColor(0xFF333333.toInt())
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    // The player seeks in seconds; the mark holds milliseconds.
                    UseCaseDispatcher.getInstance().putUseCase(FlagTimeSeekUseCase(tag.timestamp / 1000f))
                    dismiss()
                }
            })
        }
        setContentView(ScrollView(activity).apply { addView(list) })
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        show()
    }
}
