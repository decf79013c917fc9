/*
 * Holds a dialog message, show flag and progress; shorter constructors default progress to 0.
 */
package com.pelmezo.recording2text.data.ui

class ProgressDialogBean(
    val msg: String,
    val show: Boolean,
    val progress: Int
) {

    constructor(msg: String) : this(msg, false, 0)
    constructor(msg: String, show: Boolean) : this(msg, show, 0)
}
