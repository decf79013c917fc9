/*
 * Drives a screen where the user picks audio files from a list, previews them, and orders the
 * picked files in a dialog before merging. Files come from the database into the main adapter.
 * Each selection change copies the adapter's selected items into the dialog adapter and recomputes
 * the merge button's label, icon and enabled flag. Dragging in the dialog swaps entries and
 * publishes an AudioMergeFileSelectUseCase for the first file. One AudioController plays previews,
 * and its callbacks set the items' playing flags and redraw the main adapter.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge

import android.content.Context
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.AudioMergeFileSelectUseCase
import com.pelmezo.recording2text.data.usecase.UpdateFileMergeUseCase
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.device.VibrationHelper
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter
import com.pelmezo.recording2text.audio.adapter.SelectedFileAdapter
import com.pelmezo.recording2text.file.viewholder.FileIndexViewHolder
import com.pelmezo.recording2text.util.CollectionUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import java.util.Collections
import kotlin.math.abs

/**
 * The constructor's context is not stored as a field; the drag callback captures it for event
 * tracking and vibration.
 */
class AudioFileMergeViewModel(
    context: Context,
    private val resourceProvider: ResourceProvider,
    val adapter: FilesMergeAdapter,
    private val eventBusProvider: EventBusProvider,
    private val transientDataProvider: UseCaseDispatcher
) : BaseViewModel() {

    /**
     * Set to the whole list returned by each load in loadFiles, not only the chosen files.
     */
    private val selectedFiles = MutableLiveData<List<FileExtItem>>()
    val mergeIconRes = MutableLiveData<Int>()
    val buttonText = MutableLiveData<String>()
    val mergeEnabled = MutableLiveData<Boolean>(false)
    val hasSelection = MutableLiveData<Boolean>(false)
    /**
     * True when the MotionLayout transition last completed at its end state. It is read only by
     * updateButtonState, so setting it changes the icon only once setEnableMerge runs.
     */
    private var atEndState = false

    // Updates the merge button icon and label for the given number of selected files.
    private fun updateButtonState(selectedCount: Int) {
        // With 0 selected, the icon is gray and the label is plain. With 3 selected, the label
        // gets "(3)" appended, and the icon is white at the end state and black otherwise.
        if (selectedCount < 1) {
            mergeIconRes.setValue(R.drawable.gray_merge)
            hasSelection.setValue(false)

            val baseText = resourceProvider.getString(R.string.audio_merge)
            buttonText.setValue(baseText)

        } else {
            hasSelection.setValue(true)

            val baseText = resourceProvider.getString(R.string.audio_merge)
            buttonText.setValue("$baseText($selectedCount)")

            if (atEndState) {
                mergeIconRes.setValue(R.drawable.right_white_merge)
            } else {
                mergeIconRes.setValue(R.drawable.right_black_merge)
            }
        }
    }

    fun setAtEndState(atEnd: Boolean) {
        atEndState = atEnd
    }

    fun setEnableMerge() {
        val selectedCount = CollectionUtils.size(adapter.selectedItems)
        // Merging needs at least two files, so with exactly one selected, hasSelection is true and
        // the count shows, but mergeEnabled stays false.
        mergeEnabled.setValue(selectedCount >= 2)
        updateButtonState(selectedCount)
    }

    /**
     * The getter builds a new listener object on every access.
     */
    val transitionListener: MotionLayout.TransitionListener
        get() = object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // A null MotionLayout counts as not being at the end state.
                setAtEndState(motionLayout != null && currentId == motionLayout.endState)
                setEnableMerge()
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
        }

    /**
     * Stops any playback and posts a finish event through onBackPress.
     */
    val onBackClickListener = View.OnClickListener { view ->
        onBackPress()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    val onDialogCloseClickListener = View.OnClickListener { view ->
        dialogVisible.setValue(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Lets the selected files be reordered by dragging them up or down.
    val dragCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            // Only vertical dragging is allowed; swipe flags are 0, so onSwiped never has work to
            // do.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // A drag across several rows reaches here once per row crossed. Moving row 0 to row 2
            // swaps (0,1) and then (1,2), which together shift the item two places.
            Collections.swap(dialogSelectedAdapter.selectedList, fromPosition, toPosition)
            if (viewHolder is FileIndexViewHolder) {
                // Indexes shown on rows are 1-based, so a row moved to position 1 displays 2, and
                // the row it displaced displays its old position plus one.
                viewHolder.bindIndex(toPosition + 1)
            }
            if (target is FileIndexViewHolder) {
                target.bindIndex(fromPosition + 1)
            }
            trackHdEventButtonClick(
                context,
                R.string.sa_event_audio_merge_page,
                R.string.sa_button_drag_file
            )
            dialogSelectedAdapter.notifyItemMoved(fromPosition, toPosition)
            adapter.notifyDataSetChanged()
            // Runs on every step of a drag, each time with whichever file is first in the dialog
            // list at that moment.
            transientDataProvider.putUseCase(
                AudioMergeFileSelectUseCase(
                    dialogSelectedAdapter.selectedList[0], false
                )
            )
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            // Highlighting and vibration happen only when a drag starts; the return to idle is
            // handled in clearView, which resets the background to color 0.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.itemView?.background =
                    resourceProvider.getDrawable(R.drawable.Label_Tertiary_UnconstrainedCard_cl)
                VibrationHelper.vibrate(context)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            viewHolder.itemView.setBackgroundColor(0)
            super.clearView(recyclerView, viewHolder)
            // Rebinds once the drag ends, so each row's remove button reads its new position.
            dialogSelectedAdapter.notifyDataSetChanged()
        }
    }

    val audioPlayer = AudioController()

    val dialogSelectedAdapter = SelectedFileAdapter()
    val dialogVisible = MutableLiveData<Boolean>(false)

    /**
     * Wires the playback callbacks and the adapters' listeners, so taps, seeks and selection
     * changes do nothing until this has run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerEvent() {
        audioPlayer.setListener(object : AudioController.PlaybackListener {
            override fun onItemPrepared(fileItem: FileExtItem, pos: Int) {
                fileItem.isPlaying = true
                adapter.notifyDataSetChanged()
            }

            override fun onItemProgress(fileItem: FileExtItem, progress: Long, pos: Int) {
                // Redraws a row only when playback has moved more than 500 from the stored
                // position. With curPos 1000, a progress of 1400 is ignored, and 1600 is stored
                // and redraws that row with the item as payload.
                if (abs(progress - fileItem.curPos) > 500) {
                    fileItem.curPos = progress
                    adapter.notifyItemChanged(pos, fileItem)
                }
            }

            override fun onItemFinished(fileItem: FileExtItem, pos: Int) {
                fileItem.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        })
        adapter.setOnItemClickListener { fileExtItem: FileExtItem, position: Int ->
            if (fileExtItem.isPlaying) {
                audioPlayer.onPlaybackCompleted()
                return@setOnItemClickListener
            }
            if (audioPlayer.isPlaying) {
                audioPlayer.onPlaybackCompleted()
            }
            audioPlayer.play(fileExtItem, position)
        }
        adapter.setOnSeekListener { fileExtItem: FileExtItem, progress: Int ->
            seekToPosition(
                fileExtItem,
                progress
            )
        }
        adapter.setOnSelectChangeListener {
            // The dialog's list is replaced with the adapter's current selection on every change.
            dialogSelectedAdapter.selectedList = adapter.selectedItems
            setEnableMerge()
        }
        dialogSelectedAdapter.setOnItemClickListener { fileItem: FileExtItem ->
            transientDataProvider.putUseCase(AudioMergeFileSelectUseCase(fileItem, false))
            // Removing a file in the dialog publishes a use case for it, drops it from both
            // adapters and recomputes the button. The dialog closes once its list is empty.
            dialogSelectedAdapter.removeItem(fileItem)
            adapter.deselectItem(fileItem)
            setEnableMerge()
            if (dialogSelectedAdapter.selectedList.size < 1) {
                dialogVisible.setValue(false)
            }
        }
    }

    private fun seekToPosition(fileItem: FileExtItem, percentage: Int) {
        // With audioLength 90000 and a seek bar at 50 percent, this gives 45000 / 1000.0 = 45.0,
        // which is passed to seek as a float.
        val sec = (fileItem.audioLength * percentage / 100) / 1000.0
        audioPlayer.seek(sec.toFloat())
    }

    override fun onBackPress(): Boolean {
        if (audioPlayer.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        }
        eventBusProvider.postFinishActivity(FinishActivityEvent(this))
        // Returns false after stopping playback and posting the finish event.
        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Each UpdateFileMergeUseCase reloads the files and copies the adapter's selection into
        // the dialog again. The subscription is kept through addDisposable.
        addDisposable(
            transientDataProvider.observeUseCase(UpdateFileMergeUseCase::class.java)
                .subscribe { ufmuc ->
                    loadFiles()
                    dialogSelectedAdapter.selectedList = adapter.selectedItems
                    setEnableMerge()
                }
        )
        loadFiles()
        // Any earlier selection in the adapter is cleared when the screen is created.
        adapter.clearSelection()
    }


    private fun loadFiles() {
        addDisposable(
            FileExtItemDbUtil.searchAllFilesByKeyword("")
                .flatMap { fileItems ->
                    val copiedList = ArrayList<FileExtItem>()
                    // The query result is copied into a new ArrayList before it is delivered.
                    copiedList.addAll(fileItems)
                    Observable.just(copiedList)
                }
                .subscribe { fileItems ->
                    selectedFiles.setValue(fileItems)
                    // The same list is pushed to the LiveData and to the adapter on every load.
                    adapter.setItemsWithKeyword("", fileItems)
                }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Stops playback, clears the current item's playing flag directly and redraws the list, so
        // no row stays marked as playing after the pause.
        audioPlayer.onPlaybackCompleted()
        audioPlayer.getCurrentItem()?.isPlaying = false
        adapter.notifyDataSetChanged()
    }
}
