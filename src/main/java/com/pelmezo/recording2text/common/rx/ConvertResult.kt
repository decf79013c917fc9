/*
 * Outcome codes returned by the subtitle conversion helpers to their callers.
 */
package com.pelmezo.recording2text.common.rx

enum class ConvertResult {
    Success, Fail, NotExist, Txt
}
