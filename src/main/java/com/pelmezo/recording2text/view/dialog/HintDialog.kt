/*
 * Texts from the chained setters are kept in fields and pushed into the views by applyTexts, which
 * does nothing until onCreate has run. onCreate applies them once its views exist, so the setters
 * work before or after show.
 */
package com.pelmezo.recording2text.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelmezo.recording2text.R

/**
 * A hint with one button (button 0): the button closes the dialog, then runs its listener. It uses the
 * confirm dialog's layout with the title and the left button hidden.
 */
class HintDialog(context: Context) : Dialog(context, R.style.OkCancelDialog) {
    private var content: CharSequence? = null
    private var buttonText: CharSequence? = null
    private val listeners = HashMap<Int, () -> Unit>()
    private var created = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ok_cancel)
        findViewById<View>(R.id.ok_cancel_title)?.visibility = View.GONE
        findViewById<View>(R.id.ok_cancel_left)?.visibility = View.GONE
        findViewById<View>(R.id.ok_cancel_right)?.setOnClickListener {
            // The dialog closes before the listener runs, and it closes even when no listener is
            // registered.
            dismiss()
            listeners[0]?.invoke()
        }
        created = true
        applyTexts()
    }

    private fun applyTexts() {
        if (!created) return
        findViewById<TextView>(R.id.ok_cancel_content)?.text = content
        // A null button text leaves the layout's own label in place, while a null content clears
        // the message.
        buttonText?.let { findViewById<TextView>(R.id.ok_cancel_right)?.text = it }
    }

    fun setContent(content: CharSequence?) = apply {
        this.content = content
        applyTexts()
    }

    fun setButtonText(text: CharSequence?) = apply {
        buttonText = text
        applyTexts()
    }

    /**
     * A second listener for the same key replaces the first. Only the listener under key 0 is ever
     * invoked.
     */
    fun setButtonClickListener(which: Int, listener: () -> Unit) = apply { listeners[which] = listener }
}
