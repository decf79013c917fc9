/*
 * Two item-type codes, normal 1 and load 0, inside a runtime-retained annotation.
 */
package com.pelmezo.recording2text.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class LoadMoreType {
    companion object {
        const val TYPE_NORMAL: Int = 1
        const val TYPE_LOAD: Int = 0
    }
}
