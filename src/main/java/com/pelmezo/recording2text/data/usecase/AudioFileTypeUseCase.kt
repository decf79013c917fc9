/*
 * Data use case holding a mutable AudioFileSelectType from AudioFileSelectActivity.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity

data class AudioFileTypeUseCase(
    var audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType
) :
    UseCase
