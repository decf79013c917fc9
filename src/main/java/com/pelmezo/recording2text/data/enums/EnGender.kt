package com.pelmezo.recording2text.data.enums

/** Gender of the profile, stored by the server as 0 (not set), 1 and 2. */
enum class EnGender(private val code: Int) {
    NULL(0),
    MAN(1),
    WOMAN(2);

    fun value(): Int = code

    companion object {
        @JvmStatic
        fun toEnum(value: Int): EnGender = entries.firstOrNull { it.code == value } ?: NULL
    }
}
