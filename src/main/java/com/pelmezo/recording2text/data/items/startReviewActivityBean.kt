package com.pelmezo.recording2text.data.items

/** A recent file tapped on the home page, handed to the home page to open its review screen. */
data class startReviewActivityBean(val filePath: String, val fileExtItem: FileExtItem)
