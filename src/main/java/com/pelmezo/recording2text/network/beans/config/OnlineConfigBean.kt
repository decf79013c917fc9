/*
 * Holds online configuration values, each defaulting to false or an empty string.
 */
package com.pelmezo.recording2text.network.beans.config

import androidx.annotation.Keep

@Keep
class OnlineConfigBean(
    var is_11_11_during: Boolean = false,
    var specialPromotionBanner: String = "", //浮窗底部文字
    var specialPromotionBuyYearCorner: String = "", //年套餐折扣
    var specialPromotionBuyYear3Corner: String = "", //年和季套餐折扣
) {
    /**
     * Only is_11_11_during is printed, so the promotion strings never appear in logs.
     */
    override fun toString(): String {
        return "OnlineConfigBean{" +
                "is_11_11_during=" + is_11_11_during +
                '}'
    }
}
