/*
 * Logs sort clicks by sending track_button_sort as both of the first two ids, followed by a label
 * id. That label comes either from a numeric sort value through labelResOf or from a SortStyle
 * constant. labelResOf is a plain lookup with no side effects.
 */
package com.pelmezo.recording2text.tracking

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog

/**
 * For example, sortValue 3 logs sort_by_file_size_desc, while 0, negative values and anything
 * above 10 log sort_by_default.
 */
fun Context.trackSortButton(sortValue: Int) {
    trackHdEventButtonClick(
        this,
        R.string.track_button_sort,
        R.string.track_button_sort,
        labelResOf(sortValue),
    )
}

fun Context.trackSortStyle(sortStyle: SortStyleSelectDialog.SortStyle) {
    trackHdEventButtonClick(
        this,
        R.string.track_button_sort,
        R.string.track_button_sort,
        when (sortStyle) {
            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> R.string.sort_style_create_time_desc
            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> R.string.sort_style_create_time_asc
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> R.string.sort_style_file_size_asc
            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> R.string.sort_style_file_size_desc
            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> R.string.sort_style_file_name_asc
            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> R.string.sort_style_file_name_desc
            else -> R.string.sort_style_default
        },
    )
}

/**
 * Each value from 1 to 10 has its own label. The numbering does not follow trackSortStyle's branch
 * order: 3 is size descending and 4 ascending. Values 7 to 10 have no listed SortStyle branch.
 */
fun labelResOf(sortValue: Int): Int {
    return when (sortValue) {
        1 -> R.string.sort_by_create_time_desc
        2 -> R.string.sort_by_create_time_asc
        3 -> R.string.sort_by_file_size_desc
        4 -> R.string.sort_by_file_size_asc
        5 -> R.string.sort_by_file_name_asc
        6 -> R.string.sort_by_file_name_desc
        7 -> R.string.sort_by_last_play_date_asc
        8 -> R.string.sort_by_last_play_date_desc
        9 -> R.string.sort_by_favorite
        10 -> R.string.sort_by_transcript
        else -> R.string.sort_by_default
    }
}
