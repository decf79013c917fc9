package com.pelmezo.recording2text.util.touch

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * 弹窗显示时让软键盘可见
 */
fun DialogFragment.setInputModeResize() {
    // Does nothing when the dialog or its window has not been created yet.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
}


fun isDialogShowing(dialog: Dialog?): Boolean{
    return dialog?.isShowing == true
}

/** Screens marked as showing a dialog, held no longer than the screens themselves. */
private val screensShowingDialog: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

/** Whether the screen is marked as showing a dialog (see [markDialogShowing]). */
fun isDialogShowing(activity: Activity?): Boolean = activity != null && activity in screensShowingDialog

/** Marks the screen as showing a dialog, or with showing false, as showing none any more. */
fun markDialogShowing(activity: Activity?, showing: Boolean = true) {
    if (activity == null) {
        return
    }
    if (showing) screensShowingDialog.add(activity) else screensShowingDialog.remove(activity)
}

fun dismissSafely(dialog: Dialog?) {
    if (dialog == null) {
        return
    }
    if (dialog.isShowing) {
        // Exceptions from dismiss are swallowed, so a failed dismiss is silent.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}

fun dismissFragmentSafely(fragment: DialogFragment?){
    try {
        fragment?.dismiss()
    }catch (e:Exception){

    }
}

fun showIfActivityAlive(dialog: Dialog?, activity: Activity) {
    // The dialog is shown only while the activity is neither finishing nor destroyed.
    if (isActivityAlive(activity)) {
        showSafely(dialog)
    }
}

fun showSafely(dialog: Dialog?) {
    if (dialog == null) {
        return
    }
    // A dialog that is already showing is left alone, so repeated calls never show it twice.
    if (!dialog.isShowing) {
        try {
            dialog.show()
        } catch (e: Exception) {
        }
    }
}

/** The receiver form of [dismissSafely], as most callers write it. */
@JvmName("dismissDialogSafely")
fun Dialog?.dismissSafely() = dismissSafely(this)

/** The receiver form of [showSafely], as most callers write it. */
@JvmName("showDialogSafely")
fun Dialog?.showSafely() = showSafely(this)

/** The receiver form of [isDialogShowing]. */
@JvmName("isThisDialogShowing")
fun Dialog?.isDialogShowing(): Boolean = isDialogShowing(this)

/** The receiver form of [showIfActivityAlive]. */
@JvmName("showThisIfActivityAlive")
fun Dialog?.showIfActivityAlive(activity: Activity) = showIfActivityAlive(this, activity)
