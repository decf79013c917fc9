package com.pelmezo.recording2text.media.tag.dialog

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ui.bean.TimeTag

/** Names a mark of a recording: the new name goes back with the mark's place in the list. */
class TagEditDialog(private val activity: Activity) {

    fun show(tag: TimeTag, onSave: (TimeTag) -> Unit): AlertDialog {
        val input = EditText(activity).apply { setText(tag.info) }
        return AlertDialog.Builder(activity)
            .setTitle(tag.time)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                onSave(TimeTag(tag.index, input.text.toString().trim(), tag.time, tag.timestamp))
            }
            .show()
    }
}
