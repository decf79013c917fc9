/*
 * Returns a hard-coded local price item for a VIP type. A prize request overrides the type and
 * returns the forever item at 158. Forever and one-year map to their own items, and every other
 * type gets the one-month item.
 */
package com.pelmezo.recording2text.store

import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.data.items.config.LocalPriceItem

object PriceCatalog {

    fun priceFor(type: EnVipType, prize: Boolean, atTime: Boolean): LocalPriceItem {
        if (prize) {
            return LocalPriceItem(EnVipType.VIP_FOREVER, "8AEF793B3E885308A9C30A38FE959C57", 158f, 158f, 158f)
        }
        return when (type) {
            EnVipType.VIP_FOREVER ->
                LocalPriceItem(EnVipType.VIP_FOREVER, "1697D50FA3CF3E19A9C30A38FE959C57", 168f, 168f, 168f)
            EnVipType.VIP_ONE_YEAR ->
                LocalPriceItem(EnVipType.VIP_ONE_YEAR, "E66FAC07091DD9E6E919E79A9269BEE5", 98f, 98f, 98f)
            else ->
                LocalPriceItem(EnVipType.VIP_ONE_MONTH, "F90AE68B607F612CA45DF595DC2F2810", 38f, 38f, 38f)
        }
    }
}
