/*
 * Mutable progress holder with a content id, optional text and a show-progress flag.
 */
package com.pelmezo.recording2text.data.items

import androidx.annotation.Keep

@Keep
data class ProgressBean(
    var progress: Int,
    var contentId: Int,
    var content: String = "",
    var showProgress: Boolean = false
)
