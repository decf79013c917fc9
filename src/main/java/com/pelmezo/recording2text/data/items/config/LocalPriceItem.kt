package com.pelmezo.recording2text.data.items.config

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnVipType

/**
 * A VIP plan's price as the pay page shows it: the plan, its product id, the price paid, and the
 * two prices shown beside it (the plan's price and the price per period).
 */
@Keep
data class LocalPriceItem(
    val type: EnVipType,
    val productId: String,
    val payPrice: Float,
    val priceValue1: Float,
    val priceValue2: Float
)
