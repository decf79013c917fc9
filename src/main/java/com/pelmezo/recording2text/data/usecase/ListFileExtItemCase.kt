/*
 * Carries a FileExtItem list plus the hdn mode flag as a UseCase; both are reassignable.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

data class ListFileExtItemCase(
    var list: List<FileExtItem>,
    var hdn: Int // 0 正常下拉刷新 | 1 下拉加载更多
) : UseCase
