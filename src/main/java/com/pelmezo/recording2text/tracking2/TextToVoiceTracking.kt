package com.pelmezo.recording2text.tracking2

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick

/** A click on the text-to-speech screen or one of its dialogs, labelled by the voice mode. */
fun Context.trackTextToVoiceClick(
    mode: Int,
    hdName: Int
) {
    trackHdEventButtonClick(
        this,
        R.string.hd_aname_click_text_to_audio,
        mapTextToVoiceLabel(mode),
        hdName
    )
}

/**
 * 1 maps to basic and 2 to broadcaster. Any other value, including 0 or a negative number, maps to
 * special timbre.
 */
fun mapTextToVoiceLabel(mode: Int): Int {
    return when (mode) {
        1 -> R.string.basic_timbre
        2 -> R.string.broadcaster_timbre
        else -> R.string.special_timbre
    }
}

/**
 * The task name of the text-to-speech screen by the page it was opened from, as the presenter names its
 * tasks: 1 image to audio, 2 image to text, any other page text to voice.
 */
fun enTextToVoiceSourcePageStatisticStringId(sourcePage: Int): Int {
    return when (sourcePage) {
        1 -> R.string.image_to_audio
        2 -> R.string.image_to_text
        else -> R.string.main_tools_textToVoiceEntry
    }
}
