package com.pelmezo.recording2text.audio

import android.app.Activity

/** How the audio tool screens leave: the screen is finished unless it is finishing already. */
object ActivityHelper {
    @JvmStatic
    fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }
}
