package com.pelmezo.recording2text.view.dialog

import android.app.Activity
import java.io.File

/**
 * Asks for a folder name, to add a folder under a parent or to rename a folder, and hands the old and the new
 * folder to the listener; the name input and its checks are [RenameFolderDialog]'s.
 */
class RenameFolderDialog2(private val activity: Activity) {

    enum class FolderOperate { ADD_FOLDER, RENAME_FOLDER }

    interface OnFolderOperatedListener {
        fun onFolderOperated(operate: FolderOperate?, oldFile: File, newFile: File)
    }

    /**
     * Shows the dialog. For [FolderOperate.ADD_FOLDER] [file] is the parent and the new folder is made in it; for
     * [FolderOperate.RENAME_FOLDER] [file] is the folder, its name is shown first and the new one is its sibling.
     */
    fun configure(listener: OnFolderOperatedListener, file: File, operate: FolderOperate) {
        val parent = if (operate == FolderOperate.ADD_FOLDER) file else (file.parentFile ?: file)
        RenameFolderDialog(activity) { name -> listener.onFolderOperated(operate, file, File(parent, name)) }.apply {
            if (operate == FolderOperate.RENAME_FOLDER) setInitialName(file.name)
        }.show()
    }
}
