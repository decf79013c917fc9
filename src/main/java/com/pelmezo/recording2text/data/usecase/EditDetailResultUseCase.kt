/*
 * Use case pairing a subtitle list with a Double current play time.
 */
package com.pelmezo.recording2text.data.usecase

import com.hd.subtitle.srt.util.Subtitle

data class EditDetailResultUseCase(
    var subtitles: List<Subtitle>,
    val currentTimeInPlay: Double
) :
    UseCase
