/*
 * Use case bundling audio path, subtitles and a Long current play time.
 */
package com.pelmezo.recording2text.data.usecase

import com.hd.subtitle.srt.util.Subtitle

data class EditDetailUseCase(
    val audioPath: String,
    var subtitles: List<Subtitle>,
    val currentTimeInPlay: Long
) :
    UseCase
