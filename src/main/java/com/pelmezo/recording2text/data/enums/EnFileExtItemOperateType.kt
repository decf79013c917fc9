/*
 * Int codes for file item operations, exposed through a runtime-retained annotation class.
 */
package com.pelmezo.recording2text.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class EnFileExtItemOperateType {
    companion object {
        const val CREATE_NEW_ITEM = 1
        const val DELETE_ITEM = 2
        const val DELETE_ITEMS = 3
        const val MOVE_ITEM = 4
    }
}
