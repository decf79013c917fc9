/*
 * Detects the soft keyboard showing and hiding by checking the window's visible height on each
 * global layout pass of an Activity's decor view, and publishes true or false to LiveData.
 * Tracking starts only after addLayoutListener is called.
 */
package com.pelmezo.recording2text.common.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.MutableLiveData

class KeyboardVisibilityObserver {

    val visibility = MutableLiveData<Boolean>()
    //记录上次界面布局的高度
    private var lastHeight: Int = 0

    private fun onLayoutChanged(rootView: View, observer: KeyboardVisibilityObserver) {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val visibilityHeight = rect.height()
        //高度变化超过当前可见高度的 200/960 时，视为软键盘弹出或收起
        val minVisibilityHeight = (visibilityHeight * 200 / 960)
        // The first layout pass only records a baseline height and publishes nothing.
        if (observer.lastHeight == 0) {
            observer.lastHeight = visibilityHeight
            return
        }
        if (observer.lastHeight == visibilityHeight) {
            return
        }
        val minLastSizeHeight = observer.lastHeight
        // Example: last 1920, now 1100, threshold 1100*200/960=229; the drop of 820 exceeds it, so
        // shown. Changes below the threshold leave lastHeight unchanged.
        if ((minLastSizeHeight - visibilityHeight) > minVisibilityHeight) {
            observer.visibility.value = true
            observer.lastHeight = visibilityHeight
            return
        }
        if ((visibilityHeight - minLastSizeHeight) > minVisibilityHeight) {
            observer.visibility.value = false
            observer.lastHeight = visibilityHeight
            return
        }
    }

    fun addLayoutListener(activity: Activity) {
        val rootView = activity.window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            onLayoutChanged(rootView, this)
        }
    }
}
