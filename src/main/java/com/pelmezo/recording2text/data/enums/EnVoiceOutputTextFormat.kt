/*
 * Names three text output formats. getFormat picks a format from a file name's suffix, and toEnum
 * picks one from a constant name. toString gives the lowercase name, such as "srt".
 */
package com.pelmezo.recording2text.data.enums

import java.util.Locale

enum class EnVoiceOutputTextFormat {
    TXT,
    SRT,
    TEXT;

    override fun toString(): String = name.lowercase(Locale.ROOT)

    companion object {
        fun getFormat(string: String): EnVoiceOutputTextFormat {
            // Only the suffix is checked, so "notes.SRT" gives SRT, and a name with no known
            // suffix gives TXT.
            return when {
                string.lowercase(Locale.ROOT).endsWith(".txt") -> TXT
                string.lowercase(Locale.ROOT).endsWith(".srt") -> SRT
                string.lowercase(Locale.ROOT).endsWith(".text") -> TEXT
                else -> TXT
            }
        }

        fun toEnum(string: String): EnVoiceOutputTextFormat {
            return try {
                // valueOf is case-sensitive, so "srt", the toString form, fails and falls back to
                // TXT; only "SRT" parses.
                valueOf(string)
            } catch (e: Exception) {
                TXT
            }
        }
    }
}
