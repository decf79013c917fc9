/*
 * Turns each file-menu action into a FloatMenuUseCase that pairs the chosen file item with an
 * AudioOperation, hands it to the dispatcher, then closes the dialog. Callers must set
 * transientDataProvider and fileItem before any action runs. The dialog is dismissed only if one
 * was assigned. Moving is the only action gated by canMove; when it is false a toast appears
 * instead.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FloatMenuUseCase
import com.pelmezo.recording2text.adapter.language.AudioOperation
import com.pelmezo.recording2text.view.toast.HdToastManager

class FileMenuDialog{

    /**
     * Must be assigned before any action method runs, since reading an uninitialized lateinit
     * property throws.
     */
    lateinit var transientDataProvider: UseCaseDispatcher

    var fileItem: FileExtItem? = null  // 可空类型，默认 null
    var canMove: Boolean = true        // 默认 true
    var dialog: Dialog? = null         // 可空类型，默认 null
    val dismissed=MutableLiveData<Boolean>()

    fun cutAudio() {
        // The !! throws NullPointerException when fileItem is unset, so nothing is dispatched and
        // the dialog stays open.
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_TO_CUT))
        // Dismissal comes after the use case is queued, so the dispatcher already holds the
        // request when the dialog closes.
        dialog?.dismiss()
    }

    fun rename() {
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_RENAME))
        dialog?.dismiss()
    }

    fun cloudSave() {
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.CLOUD_SAVE))
        dialog?.dismiss()
    }

    fun convertAudio() {
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_CONVERSION))
        dialog?.dismiss()
    }

    fun moveAudio() {
        // When moving is disallowed only the toast appears: no use case is dispatched and the
        // dialog stays open.
        if (!canMove) {
            HdToastManager.showResMessage(R.string.can_not_move);
            return
        }
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_MOVE))
        dialog?.dismiss()
    }

    fun deleteAudio() {
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_DELETE))
        dialog?.dismiss()
    }

    fun splitAudio() {
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_SPLIT))
        dialog?.dismiss()
    }

    fun audioToText() {
        val item = fileItem!!
        transientDataProvider.putUseCase(FloatMenuUseCase(item, AudioOperation.AUDIO_TO_TEXT))
        dialog?.dismiss()
    }

    fun dismiss(){
        dialog?.dismiss()
    }
}
