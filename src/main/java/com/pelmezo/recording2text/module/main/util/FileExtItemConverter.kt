/*
 * Turns the raw fields of a FileExtItem into values the UI can use. parseRecordState converts the
 * state string to an Int, and isCompleted relies on it to test for state 0. getTypeNameRes maps a
 * type string to a string resource id. The class holds no state, so any instance gives the same
 * results.
 */
package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.nullToEmpty

class FileExtItemConverter {

    /**
     * Completed means the state parses to exactly 0, so "0" and "00" both count. A null, empty or
     * non-numeric state becomes -1 inside parseRecordState and is never completed; for example "
     * 0" fails to parse, is logged and gives false.
     */
    fun isCompleted(item: FileExtItem): Boolean {
        val state = item.state
        val stateInt = parseRecordState(state.nullToEmpty())
        return 0 == stateInt
    }

    /**
     * Matching is exact and case-sensitive. Any string not listed, such as "audio" or "", keeps
     * the default audio-file label, so the result is always a usable resource id.
     */
    fun getTypeNameRes(type: String): Int {
        var typeNameRes = R.string.file_type_audio_file

        when (type) {
            "IMAGE_TO_AUDIO" -> typeNameRes = R.string.file_type_image_to_audio
            "IMAGE_TO_TEXT" -> typeNameRes = R.string.file_type_image_to_text
            "FOLDER" -> typeNameRes = R.string.file_type_folder

            "AUDIO_SPLIT" -> typeNameRes = R.string.file_type_audio_split
            "AUDIO_MERGE" -> typeNameRes = R.string.file_type_audio_merge
            "AUDIO_CUT" -> typeNameRes = R.string.file_type_audio_cut
            "AUDIO_CONVERSION" -> typeNameRes = R.string.file_type_audio_conversion
            "AUDIO_COMPRESSION" -> typeNameRes = R.string.file_type_audio_compression
            "AUDIO_VOLUME_ADJUSTMENT" -> typeNameRes = R.string.file_type_audio_volume
            "AUDIO_MIXING" -> typeNameRes = R.string.file_type_audio_mixing
            "AUDIO_CHANGE_VOICE" -> typeNameRes = R.string.file_type_audio_change_voice
            "AUDIO_VARIABLE_SPEED_MODULATION" -> typeNameRes = R.string.file_type_audio_speed_and_pitch
            "AUDIO_FADEINOUT" -> typeNameRes = R.string.file_type_audio_fade_in_out
            "AUDIO_PLAYBACK" -> typeNameRes = R.string.file_type_audio_reverse
            "AUDIO_EXTRACT_APM" -> typeNameRes = R.string.file_type_audio_extract_apm
            "AUDIO_EXTRACT_HUMAN_VOICE" -> typeNameRes = R.string.file_type_audio_extract_human_voice
            "AUDIO_STEREO_SEPARATION" -> typeNameRes = R.string.file_type_audio_stereo_separation
            "AUDIO_STEREO_SYNTHESIS" -> typeNameRes = R.string.file_type_audio_stereo_synthesis
            "AUDIO_STEREO_SURROUND" -> typeNameRes = R.string.file_type_audio_stereo_surround
            "TEXT_TO_VOICE" -> typeNameRes = R.string.file_type_text_to_voice
            "VOICE_TRANSLATE" -> typeNameRes = R.string.file_type_voice_translate
            "VIDEO_TO_AUDIO" -> typeNameRes = R.string.file_type_video_to_audio
            "VIDEO_TO_TEXT" -> typeNameRes = R.string.file_type_video_to_text

            "RECORDER" -> typeNameRes = R.string.file_type_recorder
            "RECORD_AND_TRANSLATING" -> typeNameRes = R.string.file_type_record_and_translating
            "RECORDER_PROMPT" -> typeNameRes = R.string.file_type_recorder_prompt
            "ADD_FILE" -> typeNameRes = R.string.file_type_add_file
            "VOICE_CHANGER_RECORDER" -> typeNameRes = R.string.file_type_voice_changer_recorder
            "SIMULTANEOUS_INTERPRETATION" -> typeNameRes = R.string.file_type_simultaneous_interpretation

        }
        return typeNameRes
    }

    /**
     * Returns -1 for null or empty input without logging. Text that is not a number, or that Int
     * cannot hold, is logged and also gives -1, the same as a stored "-1". For example, "3" gives
     * 3, "abc" logs and gives -1, and "99999999999" overflows, logs and gives -1.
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
            Logger.logError(
                "FileExtItemConverter",
                "translateRecordStatusString $recordStatusString"
            )
        }
        return recordStatus
    }
}
