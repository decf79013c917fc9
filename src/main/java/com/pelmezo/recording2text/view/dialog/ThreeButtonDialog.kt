package com.pelmezo.recording2text.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.databinding.FrameFlagItemBinding
import com.pelmezo.recording2text.R

/** Which of the three buttons was tapped, top to bottom. */
enum class ThreeButtonChoice { Button1, Button2, Button3 }

/**
 * Title and second resource of a [ThreeButtonDialog]: the second is either a string array (the three button
 * labels) or a string (a message above the default buttons).
 */
data class IntPair(val first: Int, val second: Int)

/** [IntPair] under the name the text-to-speech screen uses. */
typealias ThreeButtonConfig = IntPair

/** [IntPair] under the name the speed and tone screen uses. */
typealias DialogConfig = IntPair

/**
 * A dialog with a title and three stacked buttons (for instance save / discard / cancel when leaving a tool).
 * A tap closes the dialog and reports the button to [onChoice]. Under a message, the buttons read [labelArray]
 * (a string array), by default Other / OK / Cancel.
 */
class ThreeButtonDialog(
    context: Context,
    private val config: IntPair,
    private val labelArray: Int,
    private val onChoice: (ThreeButtonChoice) -> Unit
) : Dialog(context, R.style.OkCancelDialog) {

    constructor(context: Context, config: IntPair, onChoice: (ThreeButtonChoice) -> Unit) :
        this(context, config, R.array.three_button_default_labels, onChoice)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dialog_three_button: title_bar (title), then start_text, middle_text and end_text (buttons 1 to 3)
        val binding: FrameFlagItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_three_button, null, false)
        setContentView(binding.root)
        val res = context.resources
        val labels = if (res.getResourceTypeName(config.second) == "array") {
            binding.title.setText(config.first)
            res.getStringArray(config.second)
        } else {
            binding.title.text = context.getString(config.first) + "\n" + context.getString(config.second)
            res.getStringArray(labelArray)
        }
        val buttons = listOf(binding.subtitle, binding.rootLayout, binding.index)
        ThreeButtonChoice.values().forEachIndexed { index, choice ->
            buttons[index].apply {
                text = labels.getOrNull(index) ?: ""
                setOnClickListener {
                    dismiss()
                    onChoice(choice)
                }
            }
        }
    }
}
