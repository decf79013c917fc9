/*
 * Maps a stored test type name to a variant; null, empty or unrecognized names all fall back to A.
 */
package com.pelmezo.recording2text.settings

enum class StateCode {
    A,
    B,
    C,
    UnKnown,
    ;

    companion object {
        fun fromName(name: String?): StateCode {
            if (name.isNullOrEmpty()) {
                return A
            }
            return when (name) {
                A.name -> A
                B.name -> B
                C.name -> C
                UnKnown.name -> UnKnown
                else -> A
            }
        }
    }
}
