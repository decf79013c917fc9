/*
 * Renames a folder's database records as a suspending step, then refreshes the list and shows the
 * outcome as a toast; any exception is caught and its message shown instead.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File

internal suspend fun renameFolderCoroutine(
    oldFile: File,
    newFile: File,
    fragment: FileFragment
) {
    try {
        val result: Boolean = FileExtItemDbUtil.renameDbFolder(oldFile, newFile)
        // A false result shows nothing and leaves the list unrefreshed.
        if (result) {
            Logger.logWtf("FileFragment", "重命名成功")
            fragment.refreshList()
            // Only the final name segments are compared, so a move that keeps the same folder name
            // still shows the no-change message.
            if (oldFile.getName() == newFile.getName()) {
                HdToastManager.showErrorMessage(fragment.getString(R.string.oh_toast_rename_name_no_change))
            } else {
                HdToastManager.showErrorMessage(fragment.getString(R.string.rename_success))
            }
        }
    } catch (e: Exception) {
        HdToastManager.showErrorMessage(e.message)
    }
}
