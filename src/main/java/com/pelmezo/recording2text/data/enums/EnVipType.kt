/*
 * Ties each VIP plan to an integer code from 1089 to 1091; toEnum maps a code back to its plan.
 */
package com.pelmezo.recording2text.data.enums

enum class EnVipType(val value: Int) {
    VIP_FOREVER(1089), //永久vip
    VIP_ONE_YEAR(1090), //年费
    VIP_ONE_MONTH(1091); //月度

    fun value() :Int{
        return value
    }

    companion object {
        @JvmStatic
        fun toEnum(i: Int): EnVipType {
            // Codes outside 1089 to 1091 fall back to VIP_FOREVER; for example, toEnum(0) returns
            // VIP_FOREVER.
            return when (i) {
                1089 -> VIP_FOREVER
                1090 -> VIP_ONE_YEAR
                1091 -> VIP_ONE_MONTH
                else -> VIP_FOREVER
            }
        }
    }
}
