/*
 * Declares the callbacks a pay dialog reports: choosing a payment method, closing, and paying.
 */
package com.pelmezo.recording2text.module.buy.dialog

import com.pelmezo.recording2text.data.enums.EnPayMethodKey

interface PayDialogCallback {
    fun onPayMethodSelected(payMethodKey: EnPayMethodKey)
    fun onClose()
    fun onPay()
}
