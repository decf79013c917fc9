package com.pelmezo.recording2text.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableField
import com.pelmezo.recording2text.R

/**
 * 播放设置 of the review screen: the playback speed (the index of its preset, PlaybackSpeed's and the
 * speed icon's, 2 = normal) and whether playback loops. The choices are written into the two fields
 * the screen observes.
 */
class PlayerSetDialog(private val activity: Activity) : Dialog(activity) {

    fun show(speed: ObservableField<Int>, loop: ObservableField<Boolean>) {
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        val row = LinearLayout(activity).apply { gravity = Gravity.CENTER }
        SPEEDS.forEachIndexed { preset, percent ->
            // the six share the row's width, so each is shown whole on a narrow screen
            row.addView(TextView(activity).apply {
                text = "${percent / 100f}x"
                textSize = 15f
                gravity = Gravity.CENTER
                setPadding(0, 36, 0, 36)
                setTextColor(if (speed.get() == preset) 0xFF1675FE.toInt() else 0xFF333333.toInt())
                setOnClickListener {
                    speed.set(preset)
                    dismiss()
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        list.addView(row)
        list.addView(CheckBox(activity).apply {
            setText(R.string.player_set_loop)
            isChecked = loop.get() == true
            setPadding(24, 24, 24, 24)
            setOnCheckedChangeListener { _, checked -> loop.set(checked) }
        })
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        show()
    }

    companion object {
        /** The speeds offered, in percent, in the order of their presets: 0.5x to 2x. */
        val SPEEDS = intArrayOf(50, 75, 100, 125, 150, 200)
    }
}
