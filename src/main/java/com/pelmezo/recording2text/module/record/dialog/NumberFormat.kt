/*
 * Removes trailing zeros from a decimal string: "2.500" gives "2.5", and "100" stays "100".
 */
package com.pelmezo.recording2text.module.record.dialog

import java.math.BigDecimal

internal fun String.formatNumber(): String {
    return this.stripZeros()
}

private fun String.stripZeros(): String {
    return BigDecimal(this)
        .stripTrailingZeros()
        .toPlainString()
}
