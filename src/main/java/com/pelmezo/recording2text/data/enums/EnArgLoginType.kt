package com.pelmezo.recording2text.data.enums

/** What an SMS code is asked for: logging in, or binding the number to the account (sent as verifytype). */
enum class EnArgLoginType {
    quicklogin,
    bindaccount;

    fun getValue(): String = name
}
