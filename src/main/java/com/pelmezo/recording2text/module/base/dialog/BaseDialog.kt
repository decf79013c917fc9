/*
 * AlertDialog base that keeps its construction context, collects Rx disposables for subclasses,
 * and offers helpers that change the window's size, touch flags, animation, gravity and
 * background. show is wrapped so that an exception thrown while showing is logged rather than
 * propagated. setFromShortCut and setPayMethod are empty open hooks for subclasses. The window
 * helpers act through the nullable window, so each call does nothing when no window is present.
 */
package com.pelmezo.recording2text.module.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.util.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseDialog : AlertDialog {
    protected var mContext: Context
    private val compositeDisposable = CompositeDisposable()

    protected fun addSubscribe(disposable: Disposable?) {
        // The !! throws NullPointerException on a null disposable rather than silently ignoring
        // it.
        compositeDisposable.add(disposable!!)
    }

    fun clearSubscribe() {
        // Disposes every collected subscription; the container stays usable for later additions.
        compositeDisposable.clear()
    }

    open fun setFromShortCut(fromShortCut: Boolean) {}

    protected fun removeSubscribe(disposable: Disposable?) {
        // Removing also disposes the subscription; the !! rejects null just as addSubscribe does.
        compositeDisposable.remove(disposable!!)
    }

    protected open fun setFullWidthScreen() {
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }


    /**
     * NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it, while
     * WATCH_OUTSIDE_TOUCH still reports them to the dialog as ACTION_OUTSIDE.
     */
    protected fun setOutSideClickable() {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
    }




    protected open fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.dialog_h5h6)
    }


    protected open fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }


    /**
     * Gives the window a transparent-drawable background and stretches it to fill the screen in
     * both directions.
     */
    protected open fun setFullScreenProgressDialog() {
        window?.setBackgroundDrawableResource(R.drawable.ic_transparent)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun show() {
        try {
            // Every show is logged at the WTF level with the concrete subclass name.
            Logger.logWtf("BaseDialog", "show " + javaClass.simpleName)
            super.show()
        } catch (e: Exception) {
            Logger.logInfo("BaseDialog", "show " + e.message)
        }
    }

    open fun setPayMethod(payMethod: EnPayMethodKey) {}

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        mContext = context
    }
}
