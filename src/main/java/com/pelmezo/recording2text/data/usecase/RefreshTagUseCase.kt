/*
 * A data class carrying a read-only List of TimeTag; equality compares that list.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.ui.bean.TimeTag

data class RefreshTagUseCase(val tagList: List<TimeTag>) : UseCase
