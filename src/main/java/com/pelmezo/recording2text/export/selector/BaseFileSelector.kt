/*
 * Base for system media pickers. select logs the media type and calls launch with the current
 * requestCode. Subclasses start the picker, keep the error callback in errorCallback and report
 * later result failures through it.
 */
package com.pelmezo.recording2text.export.selector

import android.app.Activity

import com.pelmezo.recording2text.util.Logger

/**
 * Opens a system picker for one media type; failures are reported through [errorCallback].
 **/
abstract class BaseFileSelector constructor(
    val type: MediaType2,
    var requestCode: Int = type.code
) {

    /**
     * Stays null until a subclass's launch stores one.
     */
    protected var errorCallback: ((e: Exception) -> Unit)? = null


    fun select(activity: Activity, error: (e: Exception) -> Unit) {
        Logger.logWtf(
            "AbsSystemFileSelector",
            "select ${type.code}"
        )
        launch(activity, requestCode, error)
    }

    abstract fun launch(activity: Activity, requestCode: Int, error: (e: Exception) -> Unit)

}
