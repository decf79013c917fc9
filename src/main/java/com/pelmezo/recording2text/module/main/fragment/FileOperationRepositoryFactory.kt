/*
 * Acts as a creator of FolderBatchDeleteModel, returning a new instance on every invoke.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.file.batch.FolderBatchDeleteModel

internal object FileOperationRepositoryFactory : () -> FolderBatchDeleteModel {
	override fun invoke(): FolderBatchDeleteModel = FolderBatchDeleteModel()
}
