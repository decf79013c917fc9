/*
 * Wraps one Context so callers can look up colors, drawables and strings by resource id without
 * holding a Context themselves.
 */
package com.pelmezo.recording2text.common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class ResourceProvider(private val context: Context) {
    fun getColor(resId: Int) = ContextCompat.getColor(context, resId)
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
    fun getString(resId: Int): String = context.getString(resId)
    /**
     * Takes exactly one Int as the format argument.
     */
    fun getFormattedString(resId: Int, formatArgs: Int): String = context.getString(resId, formatArgs)

}
