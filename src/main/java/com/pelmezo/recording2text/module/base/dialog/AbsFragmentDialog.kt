/*
 * Generic DialogFragment base that inflates a data-binding layout and configures its dialog window
 * from overridable hooks. onCreate sets a no-title style. onCreateView applies an optional window
 * animation and inflates the layout into dataBinding. onStart applies the cancel flags, a back-key
 * filter, soft-input resize, and the window's gravity, dim, width and height. Subclasses change
 * behaviour by overriding the open hooks rather than editing the window directly, and these hooks
 * are read again on every onStart.
 */
package com.pelmezo.recording2text.module.base.dialog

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
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

abstract class AbsFragmentDialog<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) : AbsDialog() {


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: T

    /** 是否点击外部可取消弹窗（可被重写） */
    open fun shouldCancelOnTouchOutside(): Boolean {
        return true
    }

    /** 弹窗是否可取消（可被重写） */
    open fun shouldBeCancelable(): Boolean {
        return true
    }

    /** 动画样式（可被重写） */
    open fun getAnimationStyle(): Int {
        // -1 means no custom animation; onCreateView sets windowAnimations only when the returned
        // value is something else.
        return -1
    }

    /** 对齐方式（可被重写） */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    /** 弹窗高度（可被重写） */
    open fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /** 获取宽度比例（可被重写） */
    open fun getWidthRatio(): Float {
        return 0.8f
    }

    open fun getDimAmount(): Float {
        return 0.7f
    }

    open fun getDialogWidth(): Int {
        val metrics = DisplayMetrics()
        val window = activity?.windowManager?.defaultDisplay
        window?.getMetrics(metrics)
        // Example: on a display 1080 pixels wide with the default ratio 0.8, this gives 864. If
        // there is no activity, the metrics stay zero and the width becomes 0.
        return (metrics.widthPixels * getWidthRatio()).toInt()
    }



    /**
     * Read by handleBackKey; returning false makes the dialog consume the release of the back key.
     */
    open fun isBackCancelable(): Boolean {
        return true
    }

    private var dismissCallback: (() -> Unit)? = null

    open fun showDialog(activity: FragmentActivity) {
        // The tag is the class's toString, such as "class" followed by the qualified name, so
        // every instance of one subclass shares the same tag.
        show(activity.supportFragmentManager, this::class.java.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val currentDialog = dialog
        if (currentDialog != null && getAnimationStyle() != -1) {
            currentDialog.window?.attributes?.windowAnimations = getAnimationStyle()
        }
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, container, false)
        return dataBinding.root
    }


    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog there is no window to configure, so the remaining setup is skipped.
        val currentDialog = dialog ?: return


        currentDialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside())
        currentDialog.setCancelable(shouldBeCancelable())
        // Returning true consumes the key event; returning false leaves it to the dialog's default
        // handling.
        currentDialog.setOnKeyListener { dialogInterface, keyCode, event ->
            when {
                handleBackKey(this, dialogInterface, keyCode, event) -> {
                    return@setOnKeyListener true
                }
                else -> return@setOnKeyListener false
            }
        }


        currentDialog.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // The transparent background lets the layout draw its own shape. The attributes are
        // modified and then reassigned so that the window applies the new gravity, dim amount and
        // size.
        currentDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                gravity = getGravity()
                dimAmount = getDimAmount()
                width = getDialogWidth()
                height = getDialogHeight()
            }
        }
    }

    // 返回键抬起且不允许返回取消时拦截该事件
    private fun handleBackKey(owner: AbsFragmentDialog<*>, dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of the back key is consumed, and only when isBackCancelable is false;
        // the press and all other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !owner.isBackCancelable()
    }
}
