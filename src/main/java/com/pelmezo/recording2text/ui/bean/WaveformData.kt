/*
 * Bundles wave samples and time tags with a mutable zoom and a wave format.
 */
package com.pelmezo.recording2text.ui.bean

import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat

class WaveformData(
    val waveList: List<Short>, val tagList: List<TimeTag>, var zoom: Float, val enAudioWaveFormat: EnAudioWaveFormat
)
