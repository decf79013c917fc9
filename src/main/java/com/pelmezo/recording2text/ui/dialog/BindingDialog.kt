/*
 * Wraps an Android Dialog around a data-binding layout that is inflated at construction and
 * exposed to subclasses and callers. The init block sets cancelability, content and a dismiss
 * listener that runs the constructor callback and then the overridable onDismissed hook. show
 * stretches the window to the full screen and, on API 28 and above, lets content extend into
 * display cutouts before showing. show and dismiss each do nothing when the dialog is already in
 * the requested state.
 */
package com.pelmezo.recording2text.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelmezo.recording2text.R

open class BindingDialog<T : ViewDataBinding>(
    context: Context,
    layoutId: Int,
    cancelable: Boolean = true,
    private val fullScreen: Boolean = true,
    onDismissed: (() -> Unit)? = null,
) {
    /**
     * Inflated without a parent; setContentView attaches the root later.
     */
    val binding: T = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)
    /**
     * Property initializers run in declaration order, and createDialog reads fullScreen, which the
     * constructor has already set.
     */
    private val dialog: Dialog = createDialog(context)

    init {
        dialog.setCancelable(cancelable)
        // The same flag governs both the back key and taps outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setContentView(binding.root)
        dialog.setOnDismissListener { handleDismiss(onDismissed) }
        // A window with FLAG_NOT_FOCUSABLE does not take key or input-method focus.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    private fun handleDismiss(onDismissed: (() -> Unit)?) {
        onDismissed?.invoke()
        // The constructor callback runs before the subclass hook.
        this.onDismissed()
    }

    open fun onDismissed() {
    }

    private fun createDialog(context: Context): Dialog {
        return Dialog(
            context,
            if (fullScreen) R.style.ApplicationTheme else R.style.BindingDialogTheme
        )
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun show() {
        if (!dialog.isShowing) {
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            if (Build.VERSION.SDK_INT >= 28) {
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
                val decorView = window.decorView
                // Stable plus fullscreen layout flags let content draw behind the status bar.
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                decorView.systemUiVisibility = option
            }

            dialog.show()
        }
    }
}
