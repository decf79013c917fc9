/*
 * Identifies which auth button was pressed, or that privacy was unselected.
 */
package com.pelmezo.recording2text.data.enums

enum class EnAliAuthClick {
    WECHAT_BTN,QQ_BTN,PHONE_NUMBER_BTN,ONE_KEY_AUTH_BTN,BACK_BTN,NOT_SELECT_PRIVACY
}
