/*
 * Holds reassignable edited text plus two HashSet collections of FileExtra. As a data class,
 * equality compares all three fields.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtra

import java.util.HashSet

data class RecognizeEditUseCase(
        var editContent: String,
        val fileExtraSet: HashSet<FileExtra>,
        val fileExtraList: HashSet<FileExtra>,
) : UseCase
