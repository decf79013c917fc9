/*
 * Maps three tags to the integer codes 0, 1 and 2, read through getCode.
 */
package com.pelmezo.recording2text.view.dialog.country

enum class CoreTag(private val code: Int) {
    UN_SET(0), CORE1(1), CORE2(2);

    fun getCode(): Int {
        return code
    }
}
