package com.pelmezo.recording2text.module.record.activity

/**
 * 报错策略
 */
enum class ErrorPolicy {
    /**
     * 不做处理
     */
    NONE,

    /**
     * 进行默认的错误处理(一般弹出toast)
     */
    ERROR,

    /**
     * 进行默认的错误处理
     */
    ALL
}
