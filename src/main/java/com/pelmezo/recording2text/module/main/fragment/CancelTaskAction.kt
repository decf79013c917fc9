/*
 * Cancels the fragment's delete job if one exists, then refreshes the list and broadcasts the
 * deletion.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.broadcast.sendDeleteItem
internal class CancelTaskAction(
    private val fragment: FileFragment
) : () -> Unit {
    override fun invoke() {
        fragment.deleteJob()?.cancel()
        fragment.refreshList()
        sendDeleteItem()
    }
}
