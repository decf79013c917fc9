/*
 * Holds a test variant label that defaults to "A"; toString prints only that label.
 */
package com.pelmezo.recording2text.network.beans

import androidx.annotation.Keep

@Keep
class AbTestBean(var test_type: String = "A") {
    override fun toString(): String {
        return "test_type :${test_type} "
    }
}
