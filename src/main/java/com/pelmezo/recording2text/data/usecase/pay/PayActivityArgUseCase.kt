/*
 * Implements Serializable rather than UseCase, so it can go through Java serialization but cannot
 * be used where a UseCase is required.
 */
package com.pelmezo.recording2text.data.usecase.pay

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.enums.EnBuySourcePage

import java.io.Serializable

@Keep
class PayActivityArgUseCase(
    val hdCashierTitle: String,
    val hdCashierName: String,
    val hdSubItem: String,
    val sourcePage: EnBuySourcePage,
    val fromShotCut: Boolean
) : Serializable
