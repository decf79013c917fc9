/*
 * Backs a list of recorded history files and its audio playback. requestHistoryFileDb loads rows
 * on the IO dispatcher into the adapter and toggles the empty view, while initCallBack attaches
 * three listeners. Player callbacks flip each item's playing flag and position and refresh rows.
 * Row clicks validate the file, move its state on and emit startReviewEvent. Row actions seek,
 * start or stop playback, ask for permission or hand work to the dispatcher. The FileExtItem
 * objects held by the adapter are the shared state that every listener mutates before it notifies
 * the adapter.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.callback2.FileExtItemListener
import com.pelmezo.recording2text.adapter.language.HistoryFileAdapter
import com.pelmezo.recording2text.tracking.helpers.trackFlagButtonAlt
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.startReviewActivityBean
import com.pelmezo.recording2text.data.ui.PermissionReqBean
import com.pelmezo.recording2text.data.usecase.FileAdapterEventUseCase
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.media.permission.PermissionUtil
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs

class MainFragmentViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseDispatcher,
    val adapter: HistoryFileAdapter,
) : BaseViewModel() {
    /**
     * Holds the constructor context; the two tracking calls in onItemMove are its only readers
     * here.
     */
    private val context:Context by lazy { _context }
    /**
     * Starts hidden; requestHistoryFileDb sets VISIBLE for an empty list and GONE otherwise.
     */
    val emptyViewVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    /**
     * Emitted by a row click only after all file checks pass, carrying the path and the item
     * itself.
     */
    val startReviewEvent: MutableLiveData<startReviewActivityBean> = MutableLiveData()
    val permissionRequest: MutableLiveData<PermissionReqBean> = MutableLiveData()
    /**
     * One player is shared by every row, so starting one item has to stop whatever is playing.
     */
    val audioPlayer=AudioController()

    /**
     * Prepare and finish refresh the whole list because the playing flag changes, while progress
     * refreshes only the affected row.
     */
    private fun createPlaybackListener()=object : AudioController.PlaybackListener {
        override fun onItemPrepared(item: FileExtItem, position: Int) {
            item.isPlaying=true
            adapter.notifyDataSetChanged()
            Logger.logVerbose("GotoActivityUtil", "onFilePlayStart")
        }

        override fun onItemProgress(item: FileExtItem,curPos: Long, position: Int) {
            // only refresh the row when the position moved by more than 500
            if(abs(curPos - item.getCurPos())>500){
                item.curPos = curPos
                adapter.notifyItemChanged(position, item)
                Logger.logVerbose("GotoActivityUtil", "onFilePlayProcess")
            }
        }

        override fun onItemFinished(item: FileExtItem, position: Int) {
            item.isPlaying = false
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
     * the read returns.
     */
    fun requestHistoryFileDb() {
        viewModelScope.launch {
            // Read off the main thread; the list and the LiveData are set back on it.
            val list = withContext(Dispatchers.IO) { FileExtItemDbUtil.listHistoryFiles(30) }
            adapter.setFileList(list)
            if (CollectionUtils.isEmpty(list)) {
                emptyViewVisibility.value = View.VISIBLE
            } else emptyViewVisibility.value = View.GONE
        }
    }

    /**
     * Checks run in order and each failure shows a toast and returns before any state change or
     * navigation.
     */
    private fun createFileClickListener()= object : HistoryFileAdapter.ItemClickListener {
        override fun onItemClick(item: FileExtItem, position: Int) {
            val filePath = item.getFilePath()
            val file = File(filePath)
            if (!file.exists()) {
                HdToastManager.showToastRes(R.string.hd_file_not_exists)
               return
            }
            // A zero-length file gets the same not-exists message as a missing one.
            if (file.length() == 0L) {
                HdToastManager.showToastRes(R.string.hd_file_not_exists)
                return
            }
            if (item.audioLength <= 0) {
                HdToastManager.showToastRes(R.string.hd_audio_length_invalid)
                return
            }
            // Only state 1 or 33 becomes "2" and 11 becomes "12", each saved with update(); any
            // other value, including a null state, leaves the item as it is.
            val state = item.getState()?.toInt()
            if (state == 1) {
                item.setState("2")
                item.update()
            } else if (state == 33) {
                item.setState("2")
                item.update()
            }else if (state == 11) {
                item.setState("12")
                item.update()
            }
            // The flag is cleared and the list redrawn before the event fires, so the row does not
            // still show as playing when the review screen opens.
            item.setPlaying(false)
            adapter.notifyDataSetChanged()
            startReviewEvent.value = startReviewActivityBean(filePath, item)
        }
    }

    private fun createFileActionListener()=object : FileExtItemListener {
        override fun onItemClick(fileItem: FileExtItem, position: Int) {
            // position is a percentage of the audio length
            val seekTime = fileItem.audioLength * position / 100 / 1000.0
            audioPlayer.seek(seekTime.toFloat())
        }

        override fun onItemMore(item: FileExtItem, position: Int) {
            // More, rename and share are only forwarded to the dispatcher, as
            // FileAdapterEventUseCase codes 1, 2 and 3.
            transientDataProvider.putUseCase(FileAdapterEventUseCase(item,1))
        }

        override fun onItemRename(item: FileExtItem, position: Int) {
            transientDataProvider.putUseCase(FileAdapterEventUseCase(item,2))
        }

        override fun onItemShare(item: FileExtItem, position: Int) {
            transientDataProvider.putUseCase(FileAdapterEventUseCase(item,3))
        }

        override fun onItemMove(item: FileExtItem, position: Int) {
            // Both tracking calls run before the permission check, so they are recorded even when
            // playback is then blocked.
            context.trackFlagButtonAlt(false, R.string.hd_event_voice_coming)
            context.trackTask(R.string.hd_event_recognition_size)
            val storagePermissions = PermissionCheckModel.storagePermissions
            // Without storage permission a request is posted through permissionRequest and nothing
            // plays.
            if (!PermissionUtil.hasNecessaryPermissions(storagePermissions)) {
                permissionRequest.value = PermissionReqBean(storagePermissions)
                return
            }
            // Works as a toggle: tapping the playing item stops it, while tapping another first
            // stops any current playback and then plays the new one.
            if (item.isPlaying()) audioPlayer.onPlaybackCompleted()
            else{
                if (audioPlayer.isPlaying()) audioPlayer.onPlaybackCompleted()
                audioPlayer.play(item, position)
            }
        }

        override fun onItemTranscribe(item: FileExtItem, position: Int) {

        }

        override fun onItemFavorite(item: FileExtItem, position: Int) {

        }
        override fun onItemChecked(item: FileExtItem, isSelect: Boolean) {
            // Selection state is kept by the adapter, not by this ViewModel.
            adapter.setSelectedFile(item,isSelect)
        }

        override fun onItemDelete(item: FileExtItem) {

        }

    }

    /**
     * Until this ON_CREATE handler runs, the player and adapter have no listeners from this
     * ViewModel, so playback and row events are not handled here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initCallBack(){
        audioPlayer.setListener(createPlaybackListener())
        adapter.setFileActionListener(createFileActionListener())
        adapter.setItemClickListener(createFileClickListener())
    }

    /**
     * Stops playback and also clears currentItem's flag directly, skipping it when null, then
     * redraws all rows so none is left showing as playing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        audioPlayer.onPlaybackCompleted()
        audioPlayer.currentItem?.setPlaying(false)
        adapter.notifyDataSetChanged()
    }


}
