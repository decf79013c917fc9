/*
 * Pairs a boolean result with its ShotVoiceBean, using data-class value equality.
 */
package com.pelmezo.recording2text.data.ui

import com.pelmezo.recording2text.data.items.ShotVoiceBean

data class TtsTranslateResult(val result: Boolean, val bean: ShotVoiceBean)
