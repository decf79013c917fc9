/*
 * Recognizes WG1/WG2 wave formats from file names or exact names, falling back to UNKNOWN.
 */
package com.pelmezo.recording2text.data.enums

enum class EnAudioWaveFormat {
    WG1, WG2, UNKNOWN;

    companion object {
        // 按文件名中的 .WG1 / .WG2 识别格式
        fun getFormat(str: String?): EnAudioWaveFormat {
            return if (!str.isNullOrEmpty()) {
                // WG1 is tested first, so "a.wg1.wg2" yields WG1; null or empty input yields
                // UNKNOWN.
                if (str.uppercase().contains(".${WG1}",false))
                    WG1
                else if (str.uppercase().contains(".${WG2}",false))
                    WG2
                else
                    UNKNOWN
            } else
                UNKNOWN
        }

        fun toEnum(string: String):EnAudioWaveFormat{
            return try {
                // Case-sensitive, unlike getFormat: "WG1" matches but "wg1" gives UNKNOWN.
                EnAudioWaveFormat.valueOf(string)
            }catch (e:Exception){
                UNKNOWN
            }
        }
    }

    fun toSuffix() = ".${this.name.uppercase()}"

    override fun toString(): String {
        return name.uppercase()
    }
}
