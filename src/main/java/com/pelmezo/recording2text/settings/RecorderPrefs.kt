/*
 * Keeps the recorder's sound effect and output format in a private preferences file named
 * "KEY_ProfileRecorder".
 */
package com.pelmezo.recording2text.settings

import android.content.Context
import android.content.SharedPreferences
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.util.Logger
import com.alvaza.models.MusicFilterType

class RecorderPrefs {
    private val tag = "ProfileRecorder"
    private val prefs: SharedPreferences = AppContext.context.getSharedPreferences("KEY_$tag", Context.MODE_PRIVATE)

    var effect: MusicFilterType
        get() {
            // The stored number is the effect's ordinal, so its meaning depends on the declaration
            // order of MusicFilterType; 0 is used when nothing was saved.
            val value = prefs.getInt("sound_effect", 0)
            Logger.logWtf(tag, "recorderEffect get:$value")
            return MusicFilterType.valueOf(value)
        }
        set(value) {
            Logger.logWtf(tag, "recorderEffect set:" + value.ordinal)
            prefs.edit().putInt("sound_effect", value.ordinal).apply()
        }

    var format: AudioFormat
        get() {
            val record = prefs.getString("RecorderFormat", null)
            Logger.logWtf(tag, "outputFormat:$record")
            // A missing or empty value falls back to MP3; a stored one is the enum name written by
            // the setter.
            return if (record.isNullOrEmpty()) {
                AudioFormat.MP3
            } else {
                AudioFormat.toAudioFormat(record)
            }
        }
        set(value) {
            prefs.edit().putString("RecorderFormat", value.name).apply()
        }

}
