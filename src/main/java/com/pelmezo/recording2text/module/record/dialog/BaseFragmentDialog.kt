/*
 * Base class for data-bound dialogs. A subclass passes its layout id and overrides the open hooks
 * to change cancel rules, dim, width ratio, height, animation, gravity and back-key handling.
 * onCreateView inflates the layout into dataBinding, so subclasses may use dataBinding only from
 * then on. onStart applies the hooks to the dialog and its window each time the dialog starts. The
 * dismiss listener is called after the framework's own dismiss handling.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragmentDialog<T: ViewDataBinding>(private val layoutId: Int): DialogFragment() {
    protected lateinit var dataBinding: T
    private var dismissListener: DismissListener? = null

    open fun isCanceledOnTouchOutside() = true
    open fun isDialogCancelable() = true
    open fun getDimAmount() = 0.7f
    open fun getWidthRatio() = 0.8f
    open fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * -1 means the window keeps its default animations; any other value is used as the
     * windowAnimations style resource.
     */
    open fun getWindowAnimations() = -1
    open fun getGravity() = Gravity.CENTER
    open fun canDismissOnBack() = true

    interface DismissListener {
        fun onDismiss()
    }


    fun showDialog(activity: FragmentActivity) {
        // The class name is used as the fragment tag, so all dialogs of one class share a tag.
        this.show(activity.supportFragmentManager, this::class.java.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            if (getWindowAnimations() != -1 && window != null) {
                window?.attributes?.windowAnimations = getWindowAnimations()
            }
        }

        // The root is not attached to container, because the dialog takes the returned view as its
        // content.
        val binding = DataBindingUtil.inflate<T>(LayoutInflater.from(context), layoutId, container, false)
        dataBinding = binding

        return dataBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            setCancelable(isDialogCancelable())
            setOnKeyListener { _, keyCode, event ->
                handleBackKey(this@BaseFragmentDialog, keyCode, event)
            }

            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window?.also {
                // A transparent window background lets the layout's own background and shape show;
                // the shade behind the dialog comes from dimAmount, which is 0.7 by default.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.attributes.also { attributes ->
                    attributes.gravity = getGravity()
                    attributes.dimAmount = getDimAmount()
                    attributes.width = getDialogWidth()
                    attributes.height = getDialogHeight()
                    // Assigned back so the window picks up the changed values.
                    it.attributes = attributes
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    open fun getDialogWidth(): Int {
        val outMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
        // With the default ratio of 0.8 on a display 1080 pixels wide this gives 864. With no
        // activity attached the metrics stay zero, so the width is 0.
        return (getWidthRatio() * outMetrics.widthPixels).toInt()
    }


    // Consumes the back key on release when the dialog must not be dismissed by it
    private fun handleBackKey(fragment: BaseFragmentDialog<*>, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !fragment.canDismissOnBack()
    }
}
