/*
 * Collects a picker's texts, colours, text size and flags in mutable fields with plain setters,
 * starting from the defaults given below. build passes the builder itself to the OptionsPickerView
 * constructor, which can read the fields because they are internal. Set everything before build,
 * since build reads nothing and copies nothing itself.
 */
package com.pelmezo.recording2text.view.pickview

import android.content.Context
import android.graphics.Color
import android.view.View

/** The settings of an [OptionsPickerView]: texts, colours and the cancel action, then [build]. */
class PickerBuilder(val context: Context) {
    /**
     * Null until a listener is set. Both setCancelClickListener and addOnCancelClickListener write
     * it, and a later call replaces an earlier one.
     */
    internal var cancelListener: ((View) -> Unit)? = null
    internal var titleText = ""
    internal var subTitleText = ""
    /**
     * Null means no text was given, while the title and subtitle start as empty strings.
     */
    internal var submitText: String? = null
    internal var cancelText: String? = null
    /**
     * Holds one label for each of three positions. setLabels turns each null into an empty string,
     * so no entry is ever null.
     */
    internal var labels = arrayOf("", "", "")
    internal var contentTextSize = 18
    internal var dividerColor = Color.LTGRAY
    internal var textColorOut = Color.GRAY
    internal var submitColor = Color.BLUE
    internal var cancelColor = Color.GRAY
    internal var titleColor = Color.BLACK
    internal var bgColor = Color.WHITE
    internal var outSideCancelable = true
    internal var cyclic = false

    fun setCancelClickListener(listener: (View) -> Unit) {
        cancelListener = listener
    }

    /**
     * Works like setCancelClickListener: the listener replaces any earlier one rather than joining
     * a list.
     */
    fun addOnCancelClickListener(listener: (View) -> Unit) = setCancelClickListener(listener)

    fun setTitleText(text: String) {
        titleText = text
    }

    fun setSubTitleText(text: String) {
        subTitleText = text
    }

    fun setSubmitText(text: String) {
        submitText = text
    }

    fun setCancelText(text: String) {
        cancelText = text
    }

    fun setLabels(label1: String?, label2: String?, label3: String?) {
        // For example, setLabels("h", null, "s") stores ["h", "", "s"].
        labels = arrayOf(label1 ?: "", label2 ?: "", label3 ?: "")
    }

    fun setContentTextSize(size: Int) {
        contentTextSize = size
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
    }

    fun setTextColorOut(color: Int) {
        textColorOut = color
    }

    fun setSubmitColor(color: Int) {
        submitColor = color
    }

    fun setCancelColor(color: Int) {
        cancelColor = color
    }

    fun setTitleColor(color: Int) {
        titleColor = color
    }

    fun setBgColor(color: Int) {
        bgColor = color
    }

    fun setOutSideCancelable(cancelable: Boolean) {
        outSideCancelable = cancelable
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
    }

    /**
     * Each call creates a new view from this same builder. The caller chooses T, the option type.
     */
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(this)
}

/** The builder under the name the scene dialog uses. */
typealias OptionsPickerBuilder = PickerBuilder
