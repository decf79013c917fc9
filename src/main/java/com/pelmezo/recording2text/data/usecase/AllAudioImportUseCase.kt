/*
 * Use case bundling a mutable list of FileInfo entries with a nullable save path.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.support.file.model.scan.FileInfo

data class AllAudioImportUseCase(val mutableList: MutableList<FileInfo>, val mSavePath: String?) :
    UseCase
