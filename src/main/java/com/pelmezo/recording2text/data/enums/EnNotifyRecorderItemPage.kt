/*
 * Defines page codes 0 to 2 in the companion of a runtime-retained annotation class.
 */
package com.pelmezo.recording2text.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class EnNotifyRecorderItemPage {
    companion object {
        const val RECORD_AND_TRANSLATING = 0 // 边录边译
        const val RECORDER = 1 // 录音
        const val SIM_INTERPRETATION = 2 // 同声传译
    }
}
