/*
 * A confirm dialog whose texts can be set before or after it is built. Each setter stores its
 * value and calls applyTexts. Before onCreate the view fields are still null, so those calls do
 * nothing; onCreate then finds the views and applies every stored value at once. Both buttons
 * dismiss the dialog first and then call whichever callback is set at click time.
 */
package com.pelmezo.recording2text.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R

/**
 * Confirm dialog with a title, a message and two buttons: left (cancel) and right (confirm).
 * Both buttons close the dialog, then report to the [Callback].
 *
 * [type] tells the caller's kind of dialog apart (1: leave-page confirmation); the dialog looks the same.
 */
class OkCancelDialog @JvmOverloads constructor(context: Context, val type: Int = 0) :
    Dialog(context, R.style.OkCancelDialog) {

    interface Callback {
        fun onLeftButtonClick()

        fun onRightButtonClick()
    }

    /**
     * The title row is hidden while this is null or empty.
     */
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var leftText: CharSequence? = null
    private var rightText: CharSequence? = null
    /**
     * Zero keeps the layout's colour for the right button; any other value is a colour resource,
     * resolved through ContextCompat when the texts are applied.
     */
    @ColorRes
    private var rightColor = 0
    private var callback: Callback? = null

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ok_cancel)
        titleView = findViewById(R.id.ok_cancel_title)
        contentView = findViewById(R.id.ok_cancel_content)
        leftButton = findViewById(R.id.ok_cancel_left)
        rightButton = findViewById(R.id.ok_cancel_right)
        // The dialog is already dismissed when the callback runs, so the callback may open another
        // dialog without this one staying on screen.
        leftButton?.setOnClickListener {
            dismiss()
            callback?.onLeftButtonClick()
        }
        rightButton?.setOnClickListener {
            dismiss()
            callback?.onRightButtonClick()
        }
        applyTexts()
    }

    /**
     * The content text is written even when null, which clears it. Null button texts leave the
     * layout's own labels in place.
     */
    private fun applyTexts() {
        titleView?.let {
            it.text = title
            it.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        contentView?.text = content
        leftText?.let { leftButton?.text = it }
        rightText?.let { rightButton?.text = it }
        if (rightColor != 0) {
            rightButton?.setTextColor(ContextCompat.getColor(context, rightColor))
        }
    }

    fun setTitle(title: String?): OkCancelDialog {
        this.title = title
        applyTexts()
        return this
    }

    /**
     * The resource is resolved right away through the dialog's context, then stored like a plain
     * string.
     */
    fun setTitleResId(@StringRes resId: Int): OkCancelDialog = setTitle(context.getString(resId))

    fun setContent(content: CharSequence?): OkCancelDialog {
        this.content = content
        applyTexts()
        return this
    }

    fun setLeftBtnText(text: CharSequence?): OkCancelDialog {
        leftText = text
        applyTexts()
        return this
    }

    fun setRightBtnText(text: CharSequence?): OkCancelDialog {
        rightText = text
        applyTexts()
        return this
    }

    fun setRightBtnColor(@ColorRes color: Int): OkCancelDialog {
        rightColor = color
        applyTexts()
        return this
    }

    /**
     * This setter does not call applyTexts, because the click listeners read the callback only
     * when a button is tapped.
     */
    fun setCallback(callback: Callback?): OkCancelDialog {
        this.callback = callback
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context): OkCancelDialog = OkCancelDialog(context)
    }
}
