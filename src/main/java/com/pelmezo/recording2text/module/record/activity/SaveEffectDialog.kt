package com.pelmezo.recording2text.module.record.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Shows the playback speed, effect and pitch (in semitones) the review screen would save. */
class SaveEffectDialog(
    private val speed: Float,
    private val effect: String?,
    private val semiTones: Int
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("${speed}x  ${effect ?: ""}  ${if (semiTones > 0) "+" else ""}$semiTones")
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
