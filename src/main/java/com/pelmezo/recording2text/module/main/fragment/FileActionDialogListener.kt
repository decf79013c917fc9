/*
 * Handles the two buttons of an OK/cancel dialog for a file action: both buttons record a tracking
 * event for the item position, and only the right button goes on to launch translation.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.app.Activity
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.tracking.helpers.launchTranslateWithMode
import com.pelmezo.recording2text.tracking.helpers.trackTaskPrimary
import com.pelmezo.recording2text.tracking.helpers.trackTaskSecondary
import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class FileActionDialogListener constructor(
	private val activity: Activity,
	private val position: Int,
	private val fileItem: FileExtItem,
	private val fragment: FileFragment
) : OkCancelDialog.Callback {

	override fun onRightButtonClick() {
		activity.trackTaskSecondary(position)
		val fileType: String = fileItem.getFileType()
		// The launch gets the item's file type and the fragment's source type along with the
		// position.
		activity.launchTranslateWithMode(position, fileType, fragment.sourceType())
	}

	override fun onLeftButtonClick() {
		activity.trackTaskPrimary(position)
	}
}
