package com.pelmezo.recording2text.data.enums

/** Field of the profile's basic info that is changed (sent as infotitle). */
enum class EnBaseInfoTitle {
    gender,
    birthday;

    fun value(): String = name
}
