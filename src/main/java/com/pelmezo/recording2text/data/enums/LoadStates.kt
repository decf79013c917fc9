/*
 * Holds five load-state codes, 0 to 4, as compile-time constants in the companion of a
 * runtime-retained annotation class, usable directly in when branches.
 */
package com.pelmezo.recording2text.data.enums

@Retention(AnnotationRetention.RUNTIME)
annotation class LoadStates {
    companion object {
        /**
         * 默认状态
         */
        const val LOAD_READ = 0

        /**
         * 加载中
         */
        const val LOADING = 1

        /**
         * 加载结束
         */
        const val COMPLETE = 2

        /**
         * 加载失败
         */
        const val LOAD_ERROR = 3

        /**
         * 等待加载更多
         */
        const val WAIT_LOAD_MORE = 4
    }
}
