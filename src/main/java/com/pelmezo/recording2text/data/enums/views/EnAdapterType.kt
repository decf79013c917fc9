/*
 * Three distinct integer type codes, normal 1000, header 1001 and footer 1002, kept on a
 * runtime-retained annotation class.
 */
package com.pelmezo.recording2text.data.enums.views

import androidx.annotation.Keep

@Keep
@Retention(AnnotationRetention.RUNTIME)
annotation class EnAdapterType {
    companion object {
        // 正常类型
        const val TYPE_NORMAL: Int = 1000

        //header类型
        const val TYPE_HEADER: Int = 1001

        // footer类型
        const val TYPE_FOOTER: Int = 1002
    }
}
