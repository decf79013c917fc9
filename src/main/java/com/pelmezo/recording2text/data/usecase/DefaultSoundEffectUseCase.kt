/*
 * Mutable use case grouping position, speed, tone and a MusicFilterType.
 */
package com.pelmezo.recording2text.data.usecase

import com.alvaza.models.MusicFilterType

class DefaultSoundEffectUseCase(
    var position: Int,
    var speed: Float,
    var tone: Int,
    var type: MusicFilterType
) : UseCase
