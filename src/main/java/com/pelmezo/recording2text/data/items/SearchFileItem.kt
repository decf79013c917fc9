/*
 * Pairs a file item with a nullable subtitle list and a subtitle string.
 */
package com.pelmezo.recording2text.data.items

import com.hd.subtitle.srt.util.Subtitle
import androidx.annotation.Keep

@Keep
data class SearchFileItem(
    val fileExtItem: FileExtItem,
    var subtitles: List<Subtitle>?,
    var subtitleString: String
)
