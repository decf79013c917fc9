/*
 * Lists audio formats, parses names case-insensitively, and prints them lowercase.
 */
package com.pelmezo.recording2text.data.enums

enum class AudioFormat {
    AAC,
    MP3,
    AMR,
    M4A,
    WMA,
    WAV,
    OGG,
    FLAC;


    companion object {
        @JvmStatic
        fun toAudioFormat(string: String):AudioFormat{
            // Any unmatched name falls back to MP3, e.g. "wav" gives WAV but "mp4" gives MP3.
            return try {
                AudioFormat.valueOf(string.uppercase())
            }catch (e:Exception){
                AudioFormat.MP3
            }
        }
    }

    val format:String
        get() = name.lowercase()

    override fun toString(): String {
        return name.lowercase()
    }
}
