/*
 * Holds the checkbox state that Gson parses from the auth SDK's click JSON, with equality and
 * hashing based only on isChecked.
 */
package com.pelmezo.recording2text.network.request.login.authpage

class CheckedResult {
    /** 协议是否被勾选*/
    val isChecked: Boolean = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckedResult) return false

        if (isChecked != other.isChecked) return false
        return true
    }

    override fun hashCode(): Int {
        return if (isChecked) 1 else 0
    }

    override fun toString(): String {
        return "JsonObj(isChecked=$isChecked)"
    }
}
