/*
 * Reports which EnFileSource the user picked, with its display name and position.
 */
package com.pelmezo.recording2text.callback2

import com.pelmezo.recording2text.data.enums.EnFileSource

interface FileSourceListener {
    fun onSourceSelected(source: EnFileSource, sourceName: String, position: Int)
}
