/*
 * Deletes a folder through the fragment's batch delete model, then refreshes the list and
 * broadcasts the deletion before showing a result toast; it suspends, so it must run inside a
 * coroutine.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendDeleteItem
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.module.record.dialog.DeleteChoiceDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File

internal suspend fun deleteFolderCoroutine(
    fragment: FileFragment,
    fileItem: FileExtItem,
    callback: DeleteChoiceDialog.RecordDialogCallback
) {
    // 删除目录
    val type = fragment.folderBatchDeleteModel().deleteFolder(File(fileItem.filePath), callback)
    fragment.refreshList()
    sendDeleteItem()
    // Only SUCCESS and FAIL produce a toast; any other result stays silent, although the refresh
    // and broadcast have already run.
    if (type == EnResultType.SUCCESS) {
        HdToastManager.showErrorMessage(fragment.getString(R.string.hide_toast_deleted_success))
    } else if (type == EnResultType.FAIL) {
        HdToastManager.showErrorMessage(fragment.getString(R.string.oh_toast_delete_fail))
    }
}
