package com.pelmezo.recording2text.data.enums

/**
 * Share targets, where SYSTEM stands for the system share option.
 */
enum class EnShareFunctionModelType {
    WECHAT,    //微信
    FRIENDS,   //朋友圈
    QQ,        //QQ
    SYSTEM,    //系统
}
