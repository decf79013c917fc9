package com.pelmezo.recording2text.network.beans.translate

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.UseCase

/** A file's task moved on: type ("shibie" for recognition), state ("1" done) and its result. */
class TaskStatusUpdateBean(
    val bean: FileExtItem,
    val type: String,
    val state: String,
    val result: String
) : UseCase
