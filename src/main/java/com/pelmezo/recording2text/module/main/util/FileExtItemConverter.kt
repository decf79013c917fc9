package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.nullToEmpty

class FileExtItemConverter {

    /**
     * Completed means the state parses to 0. A null, empty or non-numeric state gives -1, so it
     * never counts as completed.
     */
    fun isCompleted(item: FileExtItem): Boolean {
        val state = item.state
        val stateInt = parseRecordState(state.nullToEmpty())
        return 0 == stateInt
    }

    /**
     * Returns an Android string resource id. Any type not listed gets the default id set below.
     */
    fun getTypeNameRes(type: String): Int {
        var typeNameRes = R.string.shell_s_07d7

        when (type) {
            "IMAGE_TO_AUDIO" -> typeNameRes = R.string.shell_s_0470
            "IMAGE_TO_TEXT" -> typeNameRes = R.string.shell_s_0471
            "FOLDER" -> typeNameRes = R.string.shell_s_0448

            "AUDIO_SPLIT" -> typeNameRes = R.string.shell_s_02e9
            "AUDIO_MERGE" -> typeNameRes = R.string.shell_s_02d5
            "AUDIO_CUT" -> typeNameRes = R.string.shell_s_02c9
            "AUDIO_CONVERSION" -> typeNameRes = R.string.shell_s_02b6
            "AUDIO_COMPRESSION" -> typeNameRes = R.string.shell_s_02b4
            "AUDIO_VOLUME_ADJUSTMENT" -> typeNameRes = R.string.shell_s_02fc
            "AUDIO_MIXING" -> typeNameRes = R.string.shell_s_02d6
            "AUDIO_CHANGE_VOICE" -> typeNameRes = R.string.shell_s_02ae
            "AUDIO_VARIABLE_SPEED_MODULATION" -> typeNameRes = R.string.shell_s_02fa
            "AUDIO_FADEINOUT" -> typeNameRes = R.string.shell_s_02ce
            "AUDIO_PLAYBACK" -> typeNameRes = R.string.shell_s_02e1
            "AUDIO_EXTRACT_APM" -> typeNameRes = R.string.shell_s_02cb
            "AUDIO_EXTRACT_HUMAN_VOICE" -> typeNameRes = R.string.shell_s_02cc
            "AUDIO_STEREO_SEPARATION" -> typeNameRes = R.string.shell_s_02ef
            "AUDIO_STEREO_SYNTHESIS" -> typeNameRes = R.string.shell_s_02f3
            "AUDIO_STEREO_SURROUND" -> typeNameRes = R.string.shell_s_02f0
            "TEXT_TO_VOICE" -> typeNameRes = R.string.shell_s_094f
            "VOICE_TRANSLATE" -> typeNameRes = R.string.shell_s_0a22
            "VIDEO_TO_AUDIO" -> typeNameRes = R.string.shell_s_09ef
            "VIDEO_TO_TEXT" -> typeNameRes = R.string.shell_s_09f0

            "RECORDER" -> typeNameRes = R.string.shell_s_0635
            "RECORD_AND_TRANSLATING" -> typeNameRes = R.string.shell_s_061c
            "RECORDER_PROMPT" -> typeNameRes = R.string.shell_s_0636
            "ADD_FILE" -> typeNameRes = R.string.shell_s_0144
            "VOICE_CHANGER_RECORDER" -> typeNameRes = R.string.shell_s_0a1d
            "SIMULTANEOUS_INTERPRETATION" -> typeNameRes = R.string.shell_s_06ef

        }
        return typeNameRes
    }

    /**
     * Returns -1 both for the input "-1" and for null, empty or unparsable input, so callers
     * cannot tell these apart. For example, " 1" or "1.0" fails toInt() and gives -1.
     */
    fun parseRecordState(recordStatusString: String?): Int {
        var recordStatus = -1
        try {
            if (recordStatusString != null
                && !recordStatusString.isEmpty()
            ) {
                recordStatus = recordStatusString.toInt()
            }
        } catch (exception: Exception) {
            // A parse failure is only logged; the default -1 is still returned.
            Logger.logError(
                "FileExtItemConverter",
                "translateRecordStatusString $recordStatusString"
            )
        }
        return recordStatus
    }
}
