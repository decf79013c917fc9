/*
 * Enumerates the five outcome states an audio operation result can report.
 */
package com.pelmezo.recording2text.data.ui

enum class EnAudioOperateResult {
    START,
    SUCCESS,
    FAIL,
    ITEM_FAIL,
    CANCEL
}
