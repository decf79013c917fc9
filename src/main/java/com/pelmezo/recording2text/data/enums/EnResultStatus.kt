/*
 * Three result statuses, SUCCESS, CHANGE and FAIL, with no attached values.
 */
package com.pelmezo.recording2text.data.enums

enum class EnResultStatus {
    SUCCESS,
    CHANGE,
    FAIL
}
