/*
 * Mutable UI state whose fields start enabled, at zero and empty.
 */
package com.pelmezo.recording2text.ui.bean

class ViewState {
    var enabled: Boolean = true
    var count: Int = 0
    var index: Int = 0
    var label: String = ""
}
