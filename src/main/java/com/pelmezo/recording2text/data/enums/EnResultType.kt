/*
 * Three result outcomes, CANCEL, SUCCESS and FAIL, with no attached values.
 */
package com.pelmezo.recording2text.data.enums

enum class EnResultType {
    CANCEL,
    SUCCESS,
    FAIL
}
