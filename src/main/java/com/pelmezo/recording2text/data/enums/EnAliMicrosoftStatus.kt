/*
 * Status values whose ordinals run from START (0) to STOP (4).
 */
package com.pelmezo.recording2text.data.enums

// 各种状态
enum class EnAliMicrosoftStatus {
    START, CONNECTING, RUNNING, DISCONNECTING, STOP
}
