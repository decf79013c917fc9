package com.pelmezo.recording2text.module.main.util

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
        var typeNameRes = 2131822551

        when (type) {
            "IMAGE_TO_AUDIO" -> typeNameRes = 2131821680
            "IMAGE_TO_TEXT" -> typeNameRes = 2131821681
            "FOLDER" -> typeNameRes = 2131821640

            "AUDIO_SPLIT" -> typeNameRes = 2131821289
            "AUDIO_MERGE" -> typeNameRes = 2131821269
            "AUDIO_CUT" -> typeNameRes = 2131821257
            "AUDIO_CONVERSION" -> typeNameRes = 2131821238
            "AUDIO_COMPRESSION" -> typeNameRes = 2131821236
            "AUDIO_VOLUME_ADJUSTMENT" -> typeNameRes = 2131821308
            "AUDIO_MIXING" -> typeNameRes = 2131821270
            "AUDIO_CHANGE_VOICE" -> typeNameRes = 2131821230
            "AUDIO_VARIABLE_SPEED_MODULATION" -> typeNameRes = 2131821306
            "AUDIO_FADEINOUT" -> typeNameRes = 2131821262
            "AUDIO_PLAYBACK" -> typeNameRes = 2131821281
            "AUDIO_EXTRACT_APM" -> typeNameRes = 2131821259
            "AUDIO_EXTRACT_HUMAN_VOICE" -> typeNameRes = 2131821260
            "AUDIO_STEREO_SEPARATION" -> typeNameRes = 2131821295
            "AUDIO_STEREO_SYNTHESIS" -> typeNameRes = 2131821299
            "AUDIO_STEREO_SURROUND" -> typeNameRes = 2131821296
            "TEXT_TO_VOICE" -> typeNameRes = 2131822927
            "VOICE_TRANSLATE" -> typeNameRes = 2131823138
            "VIDEO_TO_AUDIO" -> typeNameRes = 2131823087
            "VIDEO_TO_TEXT" -> typeNameRes = 2131823088

            "RECORDER" -> typeNameRes = 2131822133
            "RECORD_AND_TRANSLATING" -> typeNameRes = 2131822108
            "RECORDER_PROMPT" -> typeNameRes = 2131822134
            "ADD_FILE" -> typeNameRes = 2131820868
            "VOICE_CHANGER_RECORDER" -> typeNameRes = 2131823133
            "SIMULTANEOUS_INTERPRETATION" -> typeNameRes = 2131822319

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
